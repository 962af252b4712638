// Stand-in for JPush's repackaged copy of gson (not served), handing on to gson's Gson.
package com.google.gson.jpush;

public final class Gson {

    private final com.google.gson.Gson gson;

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
