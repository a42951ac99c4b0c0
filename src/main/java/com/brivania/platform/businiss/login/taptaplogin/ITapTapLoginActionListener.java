/*
 * Callbacks for a login flow: an extension map, success with a LoginModel and a from string,
 * cancel with a message, an error map, a server error message, and undo with an UndoModel.
 */
package com.brivania.platform.businiss.login.taptaplogin;

import com.brivania.platform.model.LoginModel;
import com.brivania.platform.model.UndoModel;

import java.util.Map;

public interface ITapTapLoginActionListener {
    void onLoginExtend(Map<String, String> map);

    void onLoginSuccess(LoginModel loginModel, String from);

    void onLoginCancel(String msg);

    void onLoginError(Map<String, String> map);

    void onServerError(String msg);

    void onUndo(UndoModel undoModel);
}
