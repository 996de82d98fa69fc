/*
 * Collects named properties in insertion order and writes them as an object literal whose keys and
 * string values are wrapped in single quotes. String values are quoted and escaped when added,
 * literal and int values are kept as given, and nested entities are rendered through toString only
 * when getJsonString runs.
 */
package com.mathworks.help.helpui.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON entity.
 */

public class JsonObject extends JsonEntity {
    /**
     * LinkedHashMap keeps properties in the order first added; adding an existing name again
     * replaces its value but keeps its place.
     */
    private final Map<String, Object> fJsonProperties = new LinkedHashMap<String, Object>();

    public void addJsonProperty(String propertyName, JsonEntity propertyValue) {
        fJsonProperties.put(propertyName, propertyValue);
    }

    public void addStringProperty(String propertyName, String propertyValue) {
        fJsonProperties.put(propertyName, JsonStringUtils.toJsonString(propertyValue));
    }

    // Escape hatch: Only add strings that you know do not need to be escaped,
    // e.g. integers or string literals.
    public void addLiteralProperty(String propertyName, String propertyValue) {
        fJsonProperties.put(propertyName, propertyValue);
    }

    public void addIntProperty(String propertyName, int value) {
        fJsonProperties.put(propertyName, value);
    }

    public String getJsonString() {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, Object> propertyEntry : fJsonProperties.entrySet()) {
            builder.append('\'').append(propertyEntry.getKey()).append("':");
            builder.append(propertyEntry.getValue().toString()).append(',');
        }

        if (!fJsonProperties.isEmpty()) {
            // Example: a string property a=x then an int property n=3 give {'a':'x','n':3}; the
            // trailing comma is dropped only when a property exists, so an empty object gives {}.
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("}");
        return builder.toString();
    }

    public String getPropertyJsonString(String name) {
        Object value = fJsonProperties.get(name);
        // Returns null for a name that was never added.
        return value == null ? null : value.toString();
    }

    public boolean isEmpty() {
        return fJsonProperties.isEmpty();
    }
}
