/*
 * Carries the game version string that FYDCacheService.registGameVersion stores.
 */
package com.brivania.debuger.model;

public class FYDRegistGameVersionInfo {

    private String gameVersion;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
}
