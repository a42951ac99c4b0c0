/*
 * Thin wrapper that hands JSON-to-object parsing to the Gson instance it holds.
 */
package com.brivania.core.gson;

/**
 * SDK内使用的Gson，交给com.google.gson.Gson处理
 */
public class Gson {

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
