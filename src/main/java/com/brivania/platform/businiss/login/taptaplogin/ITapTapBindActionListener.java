/*
 * Callbacks for a bind flow: success with a raw map, error or cancel with a message, plus logout
 * success and exit, each passed its model object.
 */
package com.brivania.platform.businiss.login.taptaplogin;

import com.brivania.platform.model.LogoutModel;
import com.brivania.platform.model.UserExitModel;

import java.util.Map;

public interface ITapTapBindActionListener {
    void onBindSuccess(Map map);

    void onBindError(String msg);

    void onBindCancel(String msg);

    void onLogoutSuccess(LogoutModel model);

    void onExit(UserExitModel model);
}
