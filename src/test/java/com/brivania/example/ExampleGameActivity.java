/*
 * A small host Activity that inits the SDK on create, builds a vertical column of five buttons for
 * one-key login, TapTap login, TapTap bind, a debugger log and a self-check report, and forwards
 * start, stop and key events to FYDebugger. It serves as its own TapTap login and bind listener
 * and prints every callback through say, so a run shows each outcome on standard output.
 * ExampleRun presses the buttons by index, so it depends on their order here.
 */
package com.brivania.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brivania.core.base.FYAPP;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.platform.businiss.login.taptaplogin.ITapTapBindActionListener;
import com.brivania.platform.businiss.login.taptaplogin.ITapTapLoginActionListener;
import com.brivania.platform.businiss.login.taptaplogin.TapTapController;
import com.brivania.platform.config.InitConfig;
import com.brivania.platform.manager.FYCallBackActionManager;
import com.brivania.platform.manager.FYPShanYanManager;
import com.brivania.platform.model.LoginModel;
import com.brivania.platform.model.LogoutModel;
import com.brivania.platform.model.UndoModel;
import com.brivania.platform.model.UserExitModel;

import java.util.Map;

import org.json.JSONArray;

/**
 * A pretend game: it does the host's part (Application, platform init, key and start/stop
 * forwarding) and offers one button for each thing the game asks of the SDK.
 */
public class ExampleGameActivity extends Activity implements ITapTapLoginActionListener, ITapTapBindActionListener {

    /**
     * Static so ExampleRun can print with the same prefix.
     */
    static void say(String line) {
        System.out.println("[example] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK gets the Application before platform init, the same order SdkTestBase uses.
        FYAPP.getInstance().init(getApplication());
        InitConfig.getInstance().init();
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The order of these calls fixes the indices ExampleRun presses: 0 one-key, 1 TapTap
        // login, 2 bind, 3 log, 4 self-check.
        add(buttons, "一键登录", v -> FYPShanYanManager.getInstance().openLoginAuth(this,
                (code, flag, text) -> say("one-key page answered " + code + "/" + flag + " " + text)));
        add(buttons, "TapTap登录", v -> new TapTapController().loginAction(this));
        add(buttons, "TapTap绑定", v -> new TapTapController().BindAction(this));
        add(buttons, "调试日志", v -> {
            FYDebuggerLogInfo info = new FYDebuggerLogInfo();
            info.setModule("game");
            info.setMethod("buy");
            info.setMessage("order 1 paid");
            FYDebugger.getInstance().log(info);
        });
        // Reports a one-entry module list together with a version string.
        add(buttons, "自检上报", v -> FYDebugger.getInstance().sendCheckReport(new JSONArray().put("platform"), "1.0.0"));
        setContentView(buttons);
    }

    private void add(LinearLayout buttons, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The debugger is told of start and stop after the Activity's own handling.
        FYDebugger.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FYDebugger.getInstance().onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key reaches the debugger first; the returned value is still the default
        // handling's.
        FYDebugger.getInstance().onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    public void onLoginExtend(Map<String, String> map) { say("login extend " + map); }
    public void onLoginSuccess(LoginModel model, String from) {
        // Storing the login here gives a later bind the signed-in account it attaches TapTap to,
        // as the tests do before BindAction.
        FYCallBackActionManager.getInstance().setLoginSuccessInfo(model, from);
        say("login success from " + from + ", user token " + model.getToken());
    }
    public void onLoginCancel(String msg) { say("login cancel " + msg); }
    public void onLoginError(Map<String, String> map) { say("login error " + map); }
    public void onServerError(String msg) { say("login server error " + msg); }
    public void onUndo(UndoModel model) { say("login undo " + model.getUnion_id()); }
    public void onBindSuccess(Map map) { say("bind success " + map); }
    public void onBindError(String msg) { say("bind error " + msg); }
    public void onBindCancel(String msg) { say("bind cancel " + msg); }
    public void onLogoutSuccess(LogoutModel model) { say("bind logout " + model.getCode()); }
    public void onExit(UserExitModel model) { say("bind exit " + model.getCode()); }
}
