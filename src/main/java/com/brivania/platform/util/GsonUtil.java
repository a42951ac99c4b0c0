/*
 * Wraps one Gson instance per GsonUtil, and InitConfig creates a new GsonUtil for each reply.
 */
package com.brivania.platform.util;

import com.brivania.core.gson.Gson;

public class GsonUtil {

    private final Gson gson = new Gson();

    public Gson getGson() {
        return gson;
    }
}
