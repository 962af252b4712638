// Stand-in for React Native's Arguments (React Native's runtime can't run here): makes the maps
// and arrays handed to the JS side, and writes a value as the JSON the bridge carries.
package com.facebook.react.bridge;

import org.json.JSONObject;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** A value passed to JS (null, String, number, boolean, map or array) as JSON text. */
    public static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return value.toString();
    }
}
