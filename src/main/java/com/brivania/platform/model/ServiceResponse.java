/*
 * Wraps one server reply, reading status and message once in the constructor and giving keyed
 * access to the rest of the JSON.
 */
package com.brivania.platform.model;

import org.json.JSONObject;

/**
 * 服务器的一次返回：status、message，以及按key取返回的JSON
 */
public class ServiceResponse {

    private final JSONObject json;
    private final int status;
    private String message;

    public ServiceResponse() {
        this(new JSONObject());
    }

    /**
     * @param json 服务器返回的JSON，请求失败或无法解析时为null
     */
    public ServiceResponse(JSONObject json) {
        // A null json is swapped for an empty object, so getDataValue never needs a null check and
        // returns null for every key.
        this.json = json == null ? new JSONObject() : json;
        // Uses the parameter, not the field. A null reply and a reply without status both give -1,
        // so callers testing for 0 treat both as failure.
        this.status = json == null ? -1 : json.optInt("status", -1);
        this.message = json == null ? "网络请求失败" : json.optString("message");
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getDataValue(String key) {
        return json.opt(key);
    }
}
