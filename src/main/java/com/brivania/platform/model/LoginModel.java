/*
 * User returned by a login, stored through FYCallBackActionManager.setLoginSuccessInfo; with only
 * getters, its fields come from deserialization, with names matching the JSON keys.
 */
package com.brivania.platform.model;

/**
 * 登录用户
 */
public class LoginModel {

    private String token;
    private String union_id;
    private String open_id;
    private int certification_status;

    public String getToken() {
        return token;
    }

    public String getUnion_id() {
        return union_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public int getCertification_status() {
        return certification_status;
    }
}
