/*
 * Module name and version pair that FYDLogService.reportVersionToSLS fills and passes to
 * FYDebugger.sendVersion, one per reported module.
 */
package com.brivania.debuger.model;

public class FYDebugerVersionInfo {

    private String module;
    private String verSion;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getVerSion() {
        return verSion;
    }

    public void setVerSion(String verSion) {
        this.verSion = verSion;
    }
}
