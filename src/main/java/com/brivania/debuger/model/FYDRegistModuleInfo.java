/*
 * Carries the module name that FYDLogService.registerModule adds to its set.
 */
package com.brivania.debuger.model;

public class FYDRegistModuleInfo {

    private String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
