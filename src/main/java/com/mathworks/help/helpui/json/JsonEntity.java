package com.mathworks.help.helpui.json;

/**
 * Base of the JSON classes: each one writes itself with getJsonString(), and toString() gives
 * the same text, so an entity can be placed straight into a script or another entity.
 */
public abstract class JsonEntity {
    public abstract String getJsonString();

    @Override
    public String toString() {
        return getJsonString();
    }
}
