/*
 * Shared holder for the server init settings and the logged-in user, written by InitConfig.init
 * and FYCallBackActionManager.
 */
package com.brivania.platform.manager;

import com.brivania.platform.model.InitModel;
import com.brivania.platform.model.LoginModel;

public class FYModelManager {

    private static FYModelManager instance;
    /**
     * Null until an init reply with status 0 has been parsed.
     */
    private InitModel onInitModel;
    /**
     * Null until setLoginSuccessInfo records a login.
     */
    private LoginModel loginModel;

    public static FYModelManager getInstance() {
        if (instance == null) {
            instance = new FYModelManager();
        }
        return instance;
    }

    public InitModel getOnInitModel() {
        return onInitModel;
    }

    public void setOnInitModel(InitModel onInitModel) {
        this.onInitModel = onInitModel;
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
    }
}
