/*
 * Plain holder of string fields describing one debug entry: sdk, module, method, params, status,
 * status text and message. It applies no checks or defaults, so every field is null until set.
 */
package com.brivania.debuger.model;

public class FYDebuggerInfo {

    private String sdk;
    private String module;
    private String method;
    /**
     * Params and status are held as plain strings; any structure inside them is left to the code
     * that fills and reads them.
     */
    private String params;
    private String status;
    private String statusText;
    private String message;

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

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

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
