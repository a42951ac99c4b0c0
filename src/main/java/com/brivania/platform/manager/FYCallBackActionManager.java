/*
 * Keeps the outcome of the last login and bind attempt so that later callbacks can read it.
 */
package com.brivania.platform.manager;

import com.brivania.platform.model.LoginModel;

/**
 * 记录登录结果与绑定失败信息，供回调读取
 */
public class FYCallBackActionManager {

    private static FYCallBackActionManager instance;
    private String loginFrom;
    private String bindFail;

    public static FYCallBackActionManager getInstance() {
        if (instance == null) {
            instance = new FYCallBackActionManager();
        }
        return instance;
    }

    /**
     * The model goes to FYModelManager rather than here, so that stays the single place to read
     * it; the source is overwritten only by the next successful login.
     */
    public void setLoginSuccessInfo(LoginModel loginModel, String from) {
        FYModelManager.getInstance().setLoginModel(loginModel);
        loginFrom = from;
    }

    public String getLoginFrom() {
        return loginFrom;
    }

    /**
     * The message stays until it is replaced, because nothing here clears it.
     */
    public void setBindFail(String message) {
        bindFail = message;
    }

    public String getBindFail() {
        return bindFail;
    }
}
