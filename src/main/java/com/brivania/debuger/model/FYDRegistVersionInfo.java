/*
 * Pairs a module name with its version for FYDCacheService.updateModuleInfo, which stores the
 * version under that name and replaces any earlier one.
 */
package com.brivania.debuger.model;

public class FYDRegistVersionInfo {

    private String module;
    private String version;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
