/*
 * One log row of module, method and message, stored by FYDLogService.addLog and printed by
 * FYDebuggerInfoActivity as module | method | message, where unset fields print as null.
 */
package com.brivania.debuger.model;

public class FYDebuggerLogInfo {

    private String module;
    private String method;
    private String message;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
