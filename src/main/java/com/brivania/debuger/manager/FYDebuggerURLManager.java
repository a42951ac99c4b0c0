/*
 * Picks the debug report base URL from fy_config.json: the FY_DEBUG_DEV_URL entry after
 * setIsDev(true), otherwise FY_DEBUG_URL. A missing entry yields an empty string.
 */
package com.brivania.debuger.manager;

import com.brivania.core.manager.FYCoreConfigManager;

/**
 * 调试上报地址：FY_DEBUG_URL，开发模式下为FY_DEBUG_DEV_URL
 */
public class FYDebuggerURLManager {

    private static FYDebuggerURLManager instance;
    private boolean isDev;

    public static FYDebuggerURLManager getInstance() {
        if (instance == null) {
            instance = new FYDebuggerURLManager();
        }
        return instance;
    }

    public void setIsDev(boolean isDev) {
        this.isDev = isDev;
    }

    public String getBaseURL() {
        // The flag is read on every call, so switching it affects the very next URL requested.
        return FYCoreConfigManager.getInstance().getConfig(isDev ? "FY_DEBUG_DEV_URL" : "FY_DEBUG_URL");
    }
}
