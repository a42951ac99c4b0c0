/*
 * Switches and agreement urls from the init reply, filled by field name from its data object in
 * InitConfig.init and kept in FYModelManager.
 */
package com.brivania.platform.model;

/**
 * 初始化时服务器下发的开关与协议地址
 */
public class InitModel {

    /**
     * Field names match the JSON keys exactly. A key missing from the reply leaves its int at 0
     * and its url null, and with no setters only deserialization fills them.
     */
    private int enable_qq_login;
    private int enable_wechat_login;
    private int enable_taptap_login;
    private int enable_show_qq_login;
    private int enable_show_wechat_login;
    private String service_url;
    private String privacy_url;

    public int getEnable_qq_login() {
        return enable_qq_login;
    }

    public int getEnable_wechat_login() {
        return enable_wechat_login;
    }

    public int getEnable_taptap_login() {
        return enable_taptap_login;
    }

    public int getEnable_show_qq_login() {
        return enable_show_qq_login;
    }

    public int getEnable_show_wechat_login() {
        return enable_show_wechat_login;
    }

    public String getService_url() {
        return service_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }
}
