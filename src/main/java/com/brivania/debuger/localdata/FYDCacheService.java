/*
 * Keeps in memory the version each module reported and the game version, read by the debug info
 * screen and by FYDLogService's version report; nothing here persists past the process.
 */
package com.brivania.debuger.localdata;

import com.brivania.debuger.model.FYDRegistGameVersionInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存各module的版本与游戏版本
 */
public class FYDCacheService {

    private static FYDCacheService instance;
    private final Map<String, String> moduleVersions = new HashMap<>();
    /**
     * Empty until registGameVersion runs; that call stores whatever the info holds, including
     * null.
     */
    private String gameVersion = "";

    public static FYDCacheService getInstance() {
        if (instance == null) {
            instance = new FYDCacheService();
        }
        return instance;
    }

    public void updateModuleInfo(FYDRegistVersionInfo info) {
        // A later report for the same module replaces the earlier version.
        moduleVersions.put(info.getModule(), info.getVersion());
    }

    public void registGameVersion(FYDRegistGameVersionInfo info) {
        gameVersion = info.getGameVersion();
    }

    public String getModuleVersion(String module) {
        // Returns null for a module that never reported a version.
        return moduleVersions.get(module);
    }

    public String getGameVersion() {
        return gameVersion;
    }
}
