// Stand-in for React Native's Java-only map (React Native's runtime can't run here): holds its
// entries as JSON, the form the bridge passes them in.
package com.facebook.react.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaOnlyMap implements WritableMap {

    private final JSONObject json;

    public JavaOnlyMap() {
        this(new JSONObject());
    }

    public JavaOnlyMap(JSONObject json) {
        this.json = json;
    }

    @Override
    public boolean hasKey(String name) {
        return json.has(name);
    }

    @Override
    public boolean isNull(String name) {
        return json.isNull(name);
    }

    @Override
    public String getString(String name) {
        return json.isNull(name) ? null : json.optString(name);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        put(key, value == null ? null : ((JavaOnlyArray) value).json);
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The map as JSON text. */
    @Override
    public String toString() {
        return json.toString();
    }
}
