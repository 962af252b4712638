// Stand-in for React Native's Java-only array (React Native's runtime can't run here): holds its
// items as JSON, the form the bridge passes them in.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

public class JavaOnlyArray implements WritableArray {

    final JSONArray json;

    public JavaOnlyArray() {
        this(new JSONArray());
    }

    public JavaOnlyArray(JSONArray json) {
        this.json = json;
    }

    @Override
    public int size() {
        return json.length();
    }

    @Override
    public String getString(int index) {
        return json.isNull(index) ? null : json.optString(index);
    }

    @Override
    public void pushString(String value) {
        json.put(value == null ? JSONObject.NULL : value);
    }

    /** The array as JSON text. */
    @Override
    public String toString() {
        return json.toString();
    }
}
