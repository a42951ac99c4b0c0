/*
 * Gives one random UUID per process as the start-up id and writes the debug switch to the shared
 * preferences file that FYCoreConfigManager.getDebug reads.
 */
package com.brivania.core.manager;

import android.content.Context;

import com.brivania.core.base.FYAPP;

import java.util.UUID;

/**
 * 本次启动的id与本地保存的调试开关
 */
public class FYServerConfigManager {

    /**
     * Package-private so FYCoreConfigManager uses the same file name and key.
     */
    static final String SP_NAME = "fy_sdk_config";
    static final String SP_DEBUG = "FY_DEBUG";
    private static FYServerConfigManager instance;
    /**
     * Generated once when the singleton is created, so every caller sees the same id until the
     * process restarts.
     */
    private final String startUpId = UUID.randomUUID().toString();

    public static FYServerConfigManager getInstance() {
        if (instance == null) {
            instance = new FYServerConfigManager();
        }
        return instance;
    }

    public String getStartUpId() {
        return startUpId;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public void setDebug(String debug) {
        FYAPP.getInstance().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(SP_DEBUG, debug).apply();
    }
}
