/*
 * Holds a boolean or int as JSON literal text, formatted once by String.valueOf in the constructor
 * and returned unchanged by getJsonString on each call.
 */
package com.mathworks.help.helpui.json;

public class JsonPrimitive extends JsonEntity {

    private final String fJsonString;

    public JsonPrimitive(boolean bool) {
        fJsonString = String.valueOf(bool);
    }

    public JsonPrimitive(int integer) {
        fJsonString = String.valueOf(integer);
    }

    @Override
    public String getJsonString() {
        return fJsonString;
    }
}
