/*
 * Acts as the SDK's debug hub: reports go to a signed debug server and log lines are mirrored into
 * an on-screen console, but only while debug mode is on. Debug mode comes from the build config
 * flag, the stored debug setting, or a volume-key code. onKeyDown records each volume press as 0
 * (up) or 1 (down) in mVolume, and a one-second FYTimer counts idle ticks, clearing the sequence
 * after five. showLogConsole posts a password prompt; a correct entry posts BuildConsole, which
 * fills the console fields that the append runnables and button listeners share. All view work
 * runs through mainHandler on the main looper.
 */
package com.brivania.debuger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYNetworkUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimer;
import com.brivania.core.volley.FYVolley;
import com.brivania.debuger.activity.FYDebuggerInfoActivity;
import com.brivania.debuger.dialog.FYAlterView;
import com.brivania.debuger.floatview.FloatPopup;
import com.brivania.debuger.localdata.FYDCacheService;
import com.brivania.debuger.manager.FYDebuggerURLManager;
import com.brivania.debuger.model.FYDRegistGameVersionInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDSelfcheck;
import com.brivania.debuger.model.FYDebugerVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.debuger.service.FYDLogService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FYDebugger {

    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static FYDebugger instance;

    public static final String NAME = "FYDebuger";
    public static final String VERSION = "3.3.42";
    public static final String INTERNAL_VERSION = "10178";

    private FYTimer timer;
    public static final int ANTI_TIMER_DELAY = 1;//单位 秒
    private boolean isStopTime;
    private long lastClickTime;
    /**
     * Counted in timer ticks of ANTI_TIMER_DELAY seconds, so with the 1-second interval the limit
     * is five idle ticks.
     */
    private static final int FYD_DEBUGER_TIME = 5;//5秒内判断连续按键次数
    /**
     * Each character is one volume press as recorded by onKeyDown (0 for up, 1 for down), so this
     * code needs 16 presses and the next one 8. Both are compared with equals against the whole of
     * mVolume, so stray earlier presses stop a match until the sequence is cleared.
     */
    private static final String FYD_OPEN_DEBUGER_MODULE_VIEW = "0100011100011101";//开启调试模式密令
    private static final String FYD_OPEN_DEBUGER_MODULE_VIEW2 = "01101100";//调起调试辅助工具密令
    /**
     * Ticks are ignored while mIsBackground is set by onStop, so the idle count pauses while the
     * app is in the background.
     */
    private FYTimer.FYTimerListener timerListener = new FYTimer.FYTimerListener() {
        @Override
        public void onTick() {
            if(mIsBackground){
                return;
            }
            cmdIntervalAction();
        }

        @Override
        public void onFinish() {
        }
    };
    private boolean isDev = false;
    /**
     * Idle ticks since the last volume press; a press below the limit and cleanCmds both reset it
     * to 0.
     */
    private int cmdLastTime = 0;
    /**
     * The recorded press sequence, one character per volume key, emptied by cleanCmds.
     */
    private String mVolume = "";
    /**
     * Starts from the config flag; the volume-key code and hideDebugButton change it later at run
     * time.
     */
    private boolean mIsDebug = FYCoreConfigManager.getInstance().FY_GAME_DEBUG.equals("1");
    /**
     * Read from the stored debug setting in the constructor, and only when the config flag is off.
     */
    private boolean isOpenDebugFromCMD;
    private boolean mIsSendDebug = FYCoreConfigManager.getInstance().FY_GAME_DEBUG.equals("1");
    /**
     * False until onStop is called, so ticks count from the start.
     */
    private boolean mIsBackground ;
    /**
     * Shared by send, sendVersion and sendCheckReport.
     */
    private FYVolley mVolley = new FYVolley(1);
    /**
     * Console work is posted here so that log and send only touch consoleText and the views on the
     * main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 日志控制台，由BuildConsole创建
    private String consoleText = "";
    /**
     * Starts true; ScrollUpClick can clear it and ScrollDownClick can set it. It picks between
     * ScrollToOffset and ScrollToSaved after each append.
     */
    private boolean isFollowBottom = true;
    /**
     * Written by appendConsoleLine just before setText and by both scroll buttons; ScrollToSaved
     * reads it when it runs.
     */
    private int consoleScrollY;
    private boolean isDockLeft;
    private boolean isConsoleHidden;
    /**
     * Top activity captured by showLogConsole; both the prompt dialog and BuildConsole build their
     * views with it.
     */
    private Context mContext;
    private TextView consoleLogView;
    private View consolePanel;
    /**
     * All console view fields stay null until BuildConsole runs, and checkPassword tests
     * consoleView to build the console only once.
     */
    private View consoleView;
    private Button consoleDockButton;
    private Button consoleHideButton;
    private WindowManager consoleWindowManager;
    private WindowManager.LayoutParams consoleParams;

    /**
     * new Handler() binds to the calling thread's looper, so the first getInstance call has to
     * happen on a thread that has a Looper. The SLS version report fires once, 3 * 60 * 1000 =
     * 180000 ms after construction.
     */
    private FYDebugger() {
        // The stored setting is only consulted when the config flag is off; with the flag on,
        // isOpenDebug is already true through mIsDebug.
        if(!mIsDebug){
            isOpenDebugFromCMD = FYCoreConfigManager.getInstance().getDebug().equals("1");
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FYDLogService.getInstance().reportVersionToSLS();
            }
        }, 3 * 60 * 1000);
    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static FYDebugger getInstance() {
        // Lazy creation on first use; the constructor's side effects (stored-setting read, delayed
        // report) happen at that moment.
        if (instance == null) {
            instance = new FYDebugger();
        }
        return instance;
    }

    public String name() {
        return FYDebugger.NAME;
    }

    public String version() {
        return FYDebugger.VERSION;
    }

    /**
     * 调试日志记录
     *
     * @param info
     */
    public void send(FYDebuggerInfo info) {
        // With debug off, nothing is sent or shown.
        if(!isOpenDebug()){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        params.put("os", "1");
        params.put("work_id", FYServerConfigManager.getInstance().getStartUpId());
        params.put("sdk", info.getSdk());
        params.put("module", info.getModule());
        params.put("api", info.getMethod());
        params.put("request", info.getParams());

        JSONObject responseJSON = new JSONObject();
        String status = info.getStatusText();
        String status_code = info.getStatus();
        // Any status other than exactly "success", null included, is reported as "fail"; for
        // example "error" becomes "fail", and the raw text still goes out as status_text.
        if (!"success".equals(status_code)) {
            status_code = "fail";
        }
        try {
            responseJSON.put("status", status_code);
            responseJSON.put("msg", FYStringUtils.clearNull(info.getMessage()));
            responseJSON.put("status_text", status);
            // The response field is always sent as an empty object.
            responseJSON.put("response", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("response", FYStringUtils.clearNull(FYJSONUtils.jsonObjectToJSON(responseJSON)));

        params.put("sign_type", "md5");
        params.put("developer", FYDeviceInfo.getDeviceModel());
        // The signature is computed over the map after every other parameter is in it, so any
        // parameter added after this line would not be covered by the sign.
        params.put("sign", FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY));

        String url = FYDebuggerURLManager.getInstance().getBaseURL() + "/sdkDebug/reportLog";
        // The response is ignored, so a failed report is neither retried nor reported.
        mVolley.request(url, params, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean success, String result, Map xheader) {

            }
        });
        // The console line is queued at once, whether or not the request later succeeds.
        mainHandler.post(new AppendReportLine(this, info));
    }

    /**
     * 记录sdk版本
     * @param info
     */
    public void sendVersion(FYDebugerVersionInfo info) {
        if(!isOpenDebug()){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        params.put("os", "1");
        params.put("sdk", info.getModule());
        params.put("version", info.getVerSion());
        // Signed over app_id, os, sdk and version only; unlike send, no sign_type is added.
        params.put("sign", FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY));
        String url = FYDebuggerURLManager.getInstance().getBaseURL() + "/sdkDebug/updateGameSdkVersion";
        mVolley.request(url, params, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean success, String result, Map xheader) {

            }
        });
    }

    public  void log(FYDebuggerLogInfo info){
        if(!isOpenDebug()){
            return ;
        }
        // Each log call also shows the floating button, and through showDebugButton it clears any
        // key sequence in progress.
        showDebugButton();
        FYDLogService.getInstance().addLog(info);
        mainHandler.post(new AppendLogLine(this, info));
    }

    /**
     * 开启计时器
     */
    public void startCmdTimer() {
        starTimer();
    }

    /**
     * 每隔一秒执行的动作
     */
    public void cmdIntervalAction() {
        // Example: a press sets the count to 0, ticks one to five raise it to 5, and the sixth
        // tick finds 5 >= 5 and clears the sequence. So a code has to be entered with gaps of
        // about five seconds or less between presses.
        if (cmdLastTime >= FYD_DEBUGER_TIME) {
            isStopTime = true;
            cleanCmds();
        } else {
            cmdLastTime++;
        }
    }

    /**
     * 清空相关参数
     */
    public void cleanCmds() {
        // Stopping the timer here means the next press goes through starTimer and starts a fresh
        // one.
        mVolume = "";
        cmdLastTime = 0;
        stopTimer();
    }

    /**
     * 开启计时器
     */
    private void starTimer() {
        // Does nothing while a timer exists, which lets onKeyDown call it on every press without
        // restarting the count.
        if (timer == null) {
            cmdLastTime = 0;
            timer = new FYTimer();
            timer.setIntervalSecond(ANTI_TIMER_DELAY);
            timer.setListener(timerListener);
            timer.start();
        }
    }

    /**
     * 停止计时器
     */
    public void stopTimer() {
        if (timer != null) {
            timer.stop();
            // Nulling the field is what lets starTimer create a new timer later.
            timer = null;
        }
    }


    /**
     * 注册游戏module
     *
     * @param info
     */
    public void registModule(FYDRegistModuleInfo info) {
        FYDLogService.getInstance().registerModule(info);
        FYLog.d("registModuleInfo:" + info.getModule());
    }

    /**
     * 更新module信息
     *
     * @param info
     */
    public void registVersion(FYDRegistVersionInfo info) {
        FYDCacheService.getInstance().updateModuleInfo(info);
    }

    /**
     * 是否开启调试
     *
     * @return
     */
    private boolean isOpenDebug() {
        // Debug is on when either flag is set; both come back false only after hideDebugButton or
        // when neither source set them.
        if (mIsDebug) {//已开启调试模式
            return true;
        }
        if (isOpenDebugFromCMD) {//通过密令或本地设置开启调试
            return true;
        }
        return false;
    }

    @Deprecated
    public boolean isDev() {
        return isDev;
    }

    @Deprecated
    public void setDev(boolean isDev) {
        // Besides storing the flag, forwards it to the URL manager, which builds every report URL
        // here.
        this.isDev = isDev;
        FYDebuggerURLManager.getInstance().setIsDev(isDev);
    }

    @Deprecated
    public void setDevURLMap(Map map) {
    }

    /**
     * 注册游戏版本信息
     *
     * @param info
     */
    public void registGameVersion(FYDRegistGameVersionInfo info) {
        FYDCacheService.getInstance().registGameVersion(info);
    }

    @Deprecated
    public void logMessage(String msg) {
    }

    @Deprecated
    public void registModuleVersion(String moduleName, String moduleVersion) {
    }

    @Deprecated
    public void reportSDKVersion(String moduleName, String moduleVersion) {
    }

    @Deprecated
    public String getSDKVersion(String gameVersion, List<String> sdkList) {
        // Always returns an empty string.
        return "";
    }

    @Deprecated
    public void logSDKVersion(String method, String message) {
    }

    @Deprecated
    public void logVersion(FYDebugerVersionInfo info) {
    }

    @Deprecated
    public void logModuleVersion(String moduleName, String moduleVersion) {
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        // With the config debug flag on, volume keys are never recorded, so the codes only work
        // when that flag is off.
        if (FYCoreConfigManager.getInstance().FY_GAME_DEBUG.equals("1")){
                return;
            }
        // Keys other than the two volume keys are ignored.
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) { //按音量键
            // A press while the count is below the limit restarts the idle count. A press in the
            // tick after the count reaches 5 does not reset it, so the next tick clears the
            // sequence with that press in it.
            if (cmdLastTime < FYD_DEBUGER_TIME) {
                isStopTime = false;
                cmdLastTime = 0;
            }
            if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {//增加
                mVolume += "0";
            }
            if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {//减少
                mVolume += "1";
            }
            FYLog.d("音量变化记录:"+mVolume);
            if (isStopTime) {//停止计时器
                cleanCmds();
            } else {//重启计时器
                starTimer();
            }
            // The first code toggles. With the floating button shown it hides it and turns debug
            // off; otherwise it shows it, turns on both flags and stores "1" so the setting is
            // read back by a later constructor. Both paths end in cleanCmds.
            if (FYD_OPEN_DEBUGER_MODULE_VIEW.equals(mVolume)) {
                if (FloatPopup.getInstance().isShow()) {
                    hideDebugButton();
                } else {
                    showDebugButton();
                    mIsDebug = true;
                    isOpenDebugFromCMD = true;
                    FYServerConfigManager.getInstance().setDebug("1");
                }
            }
            // The second code opens the helper dialog on the current top activity, but only while
            // the floating button is hidden, and then clears the sequence.
            if (FYD_OPEN_DEBUGER_MODULE_VIEW2.equals(mVolume) && !FloatPopup.getInstance().isShow()) {
                FYAlterView fy = new FYAlterView();
                if(!fy.isAdded()){
                    fy.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
                }
                cleanCmds();
            }
        }
    }

    /**
     * 显示调试按钮
     */
    public void showDebugButton() {
        FYLog.d("打开悬浮球");
        FloatPopup.getInstance().show();
        FloatPopup.getInstance().setOnClickListener(new FloatPopup.OnClickListener() {
            @Override
            public void onClick() {
                // The activity is started from the application context, which needs
                // FLAG_ACTIVITY_NEW_TASK.
                Intent in = new Intent();
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.setClass(FYAPP.getInstance().getApplication(), FYDebuggerInfoActivity.class);
                FYAPP.getInstance().getApplication().startActivity(in);
            }
        });
        // Showing the button ends any key sequence, so a matched code has to be entered again from
        // the start.
        cleanCmds();
    }
    /**
     * 隐藏调试按钮
     */
    public void hideDebugButton() {
        FYLog.d("关闭悬浮球");
        FloatPopup.getInstance().release();
        isOpenDebugFromCMD = false;
        mIsDebug = false;
        // Stores "0" so the constructor's read of the stored setting finds debug off.
        FYServerConfigManager.getInstance().setDebug("0");
        cleanCmds();
    }

    public void onStart() {
        // Paired with onStop to pause and resume idle counting of the key-sequence timer.
        mIsBackground = false;
    }
    public void onStop(){
        mIsBackground = true;
    }

    /**
     * 上传自检结果
     * @param jsonArray sdk自检结果
     * @param gameVersion 游戏版本
     */
    public void sendCheckReport(JSONArray jsonArray,String gameVersion){
        // Unlike send and sendVersion, this report is not gated by isOpenDebug.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        params.put("work_id", FYServerConfigManager.getInstance().getStartUpId());
        params.put("game_version", gameVersion);
        params.put("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
        params.put("developer", FYDeviceInfo.getDeviceModel());
        params.put("os", "1");
        params.put("sdk_list", FYStringUtils.clearNull(jsonArray.toString()));
        params.put("system_version", FYDeviceInfo.getOSVersion());
        params.put("net_type", FYNetworkUtils.networkType(FYAPP.getInstance().getApplication()));
        params.put("sign_type", "md5");
        // Signed last, over every parameter above.
        params.put("sign", FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY));
        String url = FYDebuggerURLManager.getInstance().getBaseURL() + "/sdkDebug/createSelfCheckReport";
        mVolley.request(url, params, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean success, String result, Map xheader) {
                // Null or unparsable JSON leaves the self-check state unchanged. optInt gives 0
                // when "status" is missing, so such a response counts as a pass. Any server answer
                // sets enable to false, while a failed request only sets check to false and leaves
                // enable as it was.
                if (success){
                    JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(result);
                    if (jsonObject ==null){
                        return;
                    }
                    String status = String.valueOf(jsonObject.optInt("status"));
                    if ("0".equals(status)){
                        FYDSelfcheck.getInstance().setCheck(true);
                        FYDSelfcheck.getInstance().setEnable(false);
                    }else {
                        FYDSelfcheck.getInstance().setCheck(false);
                        FYDSelfcheck.getInstance().setEnable(false);
                    }
                }else {
                    FYDSelfcheck.getInstance().setCheck(false);
                }
            }
        });
    }

    /**
     * 日志控制台：先弹出调试密码输入框，密码正确后打开
     */
    public void showLogConsole() {
        // The context is captured before posting, so the dialog and a later console build use the
        // activity on top at this call.
        mContext = FYAPP.getInstance().getTopActivity();
        mainHandler.post(new PasswordPrompt(this));
    }

    /**
     * 调试密码为游戏的FY_GAME_APPKEY
     */
    private boolean checkPassword(String password) {
        // The entry must equal the app key exactly, case included; any other text fails.
        if (!FYCoreConfigManager.getInstance().FY_GAME_APPKEY.equals(password)) {
            return false;
        }
        // The build is posted, so it runs after the dialog's click handler returns. Once
        // consoleView exists, further correct entries only return true.
        if (consoleView == null) {
            mainHandler.post(new BuildConsole(this));
        }
        return true;
    }

    /**
     * 把一行追加到控制台文本；控制台已打开时记下当前滚动位置、显示新文本并返回日志区，否则返回null
     */
    private TextView appendConsoleLine(String line) {
        // Text is kept even with no console yet, and BuildConsole later shows the whole history.
        consoleText += line + "\n";
        if (consoleLogView != null) {
            // The position is read before setText so ScrollToSaved can put the user back where
            // they were.
            consoleScrollY = consoleLogView.getScrollY();
            consoleLogView.setText(consoleText);
        }
        return consoleLogView;
    }

    /**
     * 日志区滚到底部时的位置
     */
    private static int consoleBottom(TextView logView) {
        // Example: 30 lines at 40 px in a 400 px view give 1200 - 400 = 800; with 5 lines, 200 -
        // 400 is negative and clamps to 0.
        return Math.max(0, logView.getLineCount() * logView.getLineHeight() - logView.getHeight());
    }

    /**
     * Appends one log() entry to the console text. While following the bottom it scrolls to the end
     * (ScrollToOffset), else back to the position saved before the text changed (ScrollToSaved).
     */
    private static class AppendLogLine implements Runnable {
        final FYDebugger debugger;
        final FYDebuggerLogInfo info;

        AppendLogLine(FYDebugger outer, FYDebuggerLogInfo info) {
            this.debugger = outer;
            this.info = info;
        }

        public void run() {
            // Line format is "[module] method: message".
            TextView logView = this.debugger.appendConsoleLine("[" + this.info.getModule() + "] " + this.info.getMethod() + ": " + this.info.getMessage());
            if (logView == null) {
                return;
            }
            if (this.debugger.isFollowBottom) {
                // Posted on the view so the scroll runs in a later main-thread pass, after this
                // setText; the target offset is fixed now.
                logView.post(new ScrollToOffset(this, FYDebugger.consoleBottom(logView)));
            } else {
                logView.post(new ScrollToSaved(this));
            }
        }

        /**
         * Scrolls the log view to the offsetY fixed when this object was built.
         */
        private static class ScrollToOffset implements Runnable {
            final AppendLogLine owner;
            final int offsetY;

            ScrollToOffset(AppendLogLine o, int i) {
                this.owner = o;
                this.offsetY = i;
            }

            public void run() {
                // Uses the offset fixed when this was built, even if more lines were added since.
                this.owner.debugger.consoleLogView.scrollTo(0, this.offsetY);
            }
        }

        /**
         * Scrolls to the saved scroll position read at run time, not at creation.
         */
        private static class ScrollToSaved implements Runnable {
            final AppendLogLine owner;

            ScrollToSaved(AppendLogLine o) {
                this.owner = o;
            }

            public void run() {
                // Reads consoleScrollY only now, so a scroll-button press between posting and
                // running changes where this lands.
                this.owner.debugger.consoleLogView.scrollTo(0, this.owner.debugger.consoleScrollY);
            }
        }
    }

    /**
     * Appends one send() report to the console text and keeps the scroll like AppendLogLine, through
     * its own ScrollToOffset and ScrollToSaved.
     */
    private static class AppendReportLine implements Runnable {
        final FYDebugger debugger;
        final FYDebuggerInfo info;

        AppendReportLine(FYDebugger outer, FYDebuggerInfo info) {
            this.debugger = outer;
            this.info = info;
        }

        public void run() {
            // Line format is "[sdk] module.method status: message", and the status is shown raw,
            // not turned into "fail" as in send.
            TextView logView = this.debugger.appendConsoleLine("[" + this.info.getSdk() + "] " + this.info.getModule() + "." + this.info.getMethod()
                    + " " + this.info.getStatus() + ": " + this.info.getMessage());
            if (logView == null) {
                return;
            }
            if (this.debugger.isFollowBottom) {
                logView.post(new ScrollToOffset(this, FYDebugger.consoleBottom(logView)));
            } else {
                logView.post(new ScrollToSaved(this));
            }
        }

        /**
         * Scrolls the log view to the offsetY fixed when this object was built.
         */
        private static class ScrollToOffset implements Runnable {
            final AppendReportLine owner;
            final int offsetY;

            ScrollToOffset(AppendReportLine o, int i) {
                this.owner = o;
                this.offsetY = i;
            }

            public void run() {
                this.owner.debugger.consoleLogView.scrollTo(0, this.offsetY);
            }
        }

        /**
         * Scrolls to the saved scroll position read at run time, not at creation.
         */
        private static class ScrollToSaved implements Runnable {
            final AppendReportLine owner;

            ScrollToSaved(AppendReportLine o) {
                this.owner = o;
            }

            public void run() {
                this.owner.debugger.consoleLogView.scrollTo(0, this.owner.debugger.consoleScrollY);
            }
        }
    }

    /**
     * Builds the log console: a row of clear, up, down, dock and hide/show buttons above the log
     * panel, added through the WindowManager at the bottom right.
     */
    private static class BuildConsole implements Runnable {
        final FYDebugger debugger;

        BuildConsole(FYDebugger outer) {
            this.debugger = outer;
        }

        public void run() {
            Context context = this.debugger.mContext;
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button(context, "清空", new ClearClick(this)));
            bar.addView(button(context, "上", new ScrollUpClick(this)));
            bar.addView(button(context, "下", new ScrollDownClick(this)));
            // Dock and hide buttons are kept in fields because their listeners flip their labels
            // to name the next action.
            this.debugger.consoleDockButton = button(context, "靠左", new DockClick(this));
            bar.addView(this.debugger.consoleDockButton);
            this.debugger.consoleHideButton = button(context, "隐藏", new HideShowClick(this));
            bar.addView(this.debugger.consoleHideButton);
            root.addView(bar);
            TextView logView = new TextView(context);
            logView.setTextColor(Color.WHITE);
            logView.setMovementMethod(new ScrollingMovementMethod());
            // Starts with every line collected so far.
            logView.setText(this.debugger.consoleText);
            FrameLayout panel = new FrameLayout(context);
            panel.setBackgroundColor(0xCC000000);
            // The log area is fixed at 400 px high on a semi-transparent black panel, so longer
            // text scrolls inside it.
            panel.addView(logView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 400));
            root.addView(panel);
            this.debugger.consoleLogView = logView;
            this.debugger.consolePanel = panel;
            this.debugger.consoleView = root;
            // A 720 px wide window; FLAG_NOT_FOCUSABLE keeps key input, volume keys included,
            // going to the activity underneath.
            this.debugger.consoleParams = new WindowManager.LayoutParams(720, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Starts at the bottom right, matching isDockLeft's initial false.
            this.debugger.consoleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            this.debugger.consoleWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.debugger.consoleWindowManager.addView(root, this.debugger.consoleParams);
        }

        private static Button button(Context context, String text, View.OnClickListener listener) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(listener);
            return button;
        }

        private static class ClearClick implements View.OnClickListener {
            final BuildConsole owner;

            ClearClick(BuildConsole o) {
                this.owner = o;
            }

            /**
             * Empties both the view's text and the kept console text.
             */
            public void onClick(View view) {
                // Clearing both matters: clearing only the view would let the next append restore
                // the old text from consoleText.
                this.owner.debugger.consoleLogView.setText("");
                this.owner.debugger.consoleText = "";
            }
        }

        private static class ScrollUpClick implements View.OnClickListener {
            final BuildConsole owner;

            ScrollUpClick(BuildConsole o) {
                this.owner = o;
            }

            public void onClick(View view) {
                // Content height is estimated as lines times line height. Example: content 1200
                // px, view 400 px, so max 800; at scrollY 800 one press moves to 750, but 800 <
                // 800 is false so following stays on. The next press, at 750, turns it off.
                int contentHeight = this.owner.debugger.consoleLogView.getLineCount() * this.owner.debugger.consoleLogView.getLineHeight();
                this.owner.debugger.consoleScrollY = this.owner.debugger.consoleLogView.getScrollY();
                int maxJumpHeight = contentHeight - this.owner.debugger.consoleLogView.getHeight();
                if (contentHeight > this.owner.debugger.consoleLogView.getHeight() && this.owner.debugger.consoleScrollY > 0) {
                    this.owner.debugger.consoleLogView.scrollBy(0, -50);
                }
                if (this.owner.debugger.consoleScrollY < maxJumpHeight) {
                    this.owner.debugger.isFollowBottom = false;
                }
            }
        }

        private static class ScrollDownClick implements View.OnClickListener {
            final BuildConsole owner;

            ScrollDownClick(BuildConsole o) {
                this.owner = o;
            }

            public void onClick(View view) {
                // Example: content 1200 px, view 400 px, max 800; at scrollY 750 a press moves to
                // 800 but leaves following off, since 750 >= 800 is false. The next press, at 800,
                // does not scroll and turns following back on. When content fits the view, max is
                // negative and any press turns following on.
                int contentHeight = this.owner.debugger.consoleLogView.getLineCount() * this.owner.debugger.consoleLogView.getLineHeight();
                this.owner.debugger.consoleScrollY = this.owner.debugger.consoleLogView.getScrollY();
                int maxJumpHeight = contentHeight - this.owner.debugger.consoleLogView.getHeight();
                if (contentHeight > this.owner.debugger.consoleLogView.getHeight() && this.owner.debugger.consoleScrollY < maxJumpHeight) {
                    this.owner.debugger.consoleLogView.scrollBy(0, 50);
                }
                if (this.owner.debugger.consoleScrollY >= maxJumpHeight) {
                    this.owner.debugger.isFollowBottom = true;
                }
            }
        }

        private static class DockClick implements View.OnClickListener {
            final BuildConsole owner;

            DockClick(BuildConsole o) {
                this.owner = o;
            }

            public void onClick(View view) {
                // Gravity is chosen from the current side before the flag flips; updateViewLayout
                // then moves the window.
                if (this.owner.debugger.isDockLeft) {
                    this.owner.debugger.consoleParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    this.owner.debugger.consoleDockButton.setText("靠左");
                } else {
                    this.owner.debugger.consoleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    this.owner.debugger.consoleDockButton.setText("靠右");
                }
                this.owner.debugger.consoleWindowManager.updateViewLayout(this.owner.debugger.consoleView, this.owner.debugger.consoleParams);
                this.owner.debugger.isDockLeft = !this.owner.debugger.isDockLeft;
            }
        }

        private static class HideShowClick implements View.OnClickListener {
            final BuildConsole owner;

            HideShowClick(BuildConsole o) {
                this.owner = o;
            }

            public void onClick(View view) {
                // INVISIBLE rather than GONE keeps the panel's space, so the window keeps its size
                // and the button bar stays put.
                if (this.owner.debugger.isConsoleHidden) {
                    this.owner.debugger.consolePanel.setVisibility(View.VISIBLE);
                    this.owner.debugger.consoleHideButton.setText("隐藏");
                } else {
                    this.owner.debugger.consolePanel.setVisibility(View.INVISIBLE);
                    this.owner.debugger.consoleHideButton.setText("显示");
                }
                this.owner.debugger.isConsoleHidden = !this.owner.debugger.isConsoleHidden;
            }
        }
    }

    /**
     * Builds the password dialog: a single text field, a confirm button and no other way to close
     * it.
     */
    private static class PasswordPrompt implements Runnable {
        final FYDebugger debugger;

        PasswordPrompt(FYDebugger outer) {
            this.debugger = outer;
        }

        public void run() {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.debugger.mContext);
            dialog.setTitle("请输入调试密码：");
            EditText edit = new EditText(this.debugger.mContext);
            dialog.setView(edit);
            dialog.setPositiveButton("确认", new ConfirmClick(this, edit));
            // Back and outside touches cannot dismiss it, so confirm is the only way out.
            dialog.setCancelable(false);
            AlertDialog alertDialog = dialog.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

        private static class ConfirmClick implements android.content.DialogInterface.OnClickListener {
            final EditText edit;
            final PasswordPrompt owner;

            ConfirmClick(PasswordPrompt o, EditText editText) {
                this.owner = o;
                this.edit = editText;
            }

            public void onClick(DialogInterface dialog, int which) {
                // When the entered text is rejected, a wrong-password toast is shown and the prompt
                // shows again. An accepted entry just closes the dialog.
                if (!this.owner.debugger.checkPassword(this.edit.getText().toString())) {
                    Toast.makeText(this.owner.debugger.mContext, "密码错误，请重新输入", Toast.LENGTH_LONG).show();
                    // showLogConsole reads the top activity again and posts a fresh prompt on it.
                    this.owner.debugger.showLogConsole();
                }
            }
        }
    }
}
