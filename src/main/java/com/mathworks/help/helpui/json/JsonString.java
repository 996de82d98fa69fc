/*
 * Converts the given string once with JsonStringUtils.toJsonString at construction, so
 * getJsonString returns that stored result without converting again.
 */
package com.mathworks.help.helpui.json;

public class JsonString extends JsonEntity {

    private final String fJsonString;

    public JsonString(String string) {
        fJsonString = JsonStringUtils.toJsonString(string);
    }

    @Override
    public String getJsonString() {
        return fJsonString;
    }
}
