/*
 * Converts between JSONObject and its text, passing null through and turning text that is not a
 * JSON object into null.
 */
package com.brivania.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FYJSONUtils {

    public static String jsonObjectToJSON(JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.toString();
    }

    /**
     * 不是JSON对象的文本返回null
     */
    public static JSONObject jsonToJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
