/*
 * Robolectric tests of FYDebugger: reporting only while debug is on, a one-time version report
 * after three minutes, self-check results, the info screen, volume-key sequences and the log
 * console. Main-looper time is advanced with ShadowLooper, and short sleeps give background
 * requests time to arrive before asserting that none did.
 */
package com.brivania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.activity.FYDebuggerInfoActivity;
import com.brivania.debuger.floatview.FloatPopup;
import com.brivania.debuger.model.FYDRegistGameVersionInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDSelfcheck;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class DebuggerTest extends SdkTestBase {

    /**
     * Sets the server debug flag to 1 before returning the debugger, so the call that follows runs
     * with debug on.
     */
    private FYDebugger debugOn() {
        FYServerConfigManager.getInstance().setDebug("1");
        return FYDebugger.getInstance();
    }

    /**
     * A failed login call; its status error is expected to be reported as fail, while the status
     * text passes through unchanged.
     */
    private static FYDebuggerInfo call() {
        FYDebuggerInfo info = new FYDebuggerInfo();
        info.setSdk("platform");
        info.setModule("login");
        info.setMethod("doLogin");
        info.setStatus("error");
        info.setStatusText("error");
        return info;
    }

    /**
     * Log entry for module pay and method order, shown as pay | order | message on the info screen
     * and as [pay] order: message in the console.
     */
    private static FYDebuggerLogInfo entry(String message) {
        FYDebuggerLogInfo info = new FYDebuggerLogInfo();
        info.setModule("pay");
        info.setMethod("order");
        info.setMessage(message);
        return info;
    }

    /**
     * '0' presses volume up and any other character presses volume down; the event is null, so
     * only the key code reaches onKeyDown.
     */
    private void press(FYDebugger debugger, String keys) {
        for (char key : keys.toCharArray()) {
            debugger.onKeyDown(key == '0' ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN, null);
        }
    }

    /**
     * Views added to the activity's window manager in order, so the last one is the newest
     * overlay, such as the floating button or the console.
     */
    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    @Test
    public void sendReportsTheCallOnlyWhileDebugIsOn() throws Exception {
        FYDebugger.getInstance().send(call());
        // Gives any stray report time to arrive so the empty check means none was sent; the
        // shorter path also matches the full one, as the dev test shows.
        Thread.sleep(300);
        assertTrue(received("/reportLog").isEmpty());

        setUpSdk();
        debugOn().send(call());
        // The recorded request carries signed as true, the call's method as api and the call
        // result as a JSON string under response.
        Map<String, String> request = awaitRequest("/sdkDebug/reportLog");
        assertEquals("true", request.get("signed"));
        assertEquals("doLogin", request.get("api"));
        JSONObject response = new JSONObject(request.get("response"));
        assertEquals("fail", response.getString("status"));
        assertEquals("error", response.getString("status_text"));
    }

    @Test
    public void versionsOfRegisteredModulesAreReportedThreeMinutesAfterStart() throws Exception {
        FYDebugger debugger = debugOn();
        debugger.registModule(module("pay"));
        debugger.registModule(module("share"));
        FYDRegistVersionInfo version = new FYDRegistVersionInfo();
        version.setModule("pay");
        version.setVersion("1.2.0");
        debugger.registVersion(version);
        // 179 seconds of main-looper time is one short of three minutes, so nothing may be sent
        // yet.
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        Thread.sleep(200);
        assertTrue(received("/updateGameSdkVersion").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only pay registered a version, so share is not reported, and one more second brings
        // exactly one request.
        Map<String, String> request = awaitRequest("/sdkDebug/updateGameSdkVersion");
        assertEquals("pay", request.get("sdk"));
        assertEquals("1.2.0", request.get("version"));
        assertEquals("true", request.get("signed"));
        Thread.sleep(200);
        assertEquals(1, received("/updateGameSdkVersion").size());
    }

    private static FYDRegistModuleInfo module(String name) {
        FYDRegistModuleInfo info = new FYDRegistModuleInfo();
        info.setModule(name);
        return info;
    }

    @Test
    public void selfCheckReplySetsTheResult() throws Exception {
        // A non-empty module list gets a success reply, which clears enable and sets check.
        FYDebugger.getInstance().sendCheckReport(new JSONArray().put("pay"), "1.0.0");
        assertEquals("1.0.0", awaitRequest("/sdkDebug/createSelfCheckReport").get("game_version"));
        waitFor(() -> !FYDSelfcheck.getInstance().isEnable());
        assertTrue(FYDSelfcheck.getInstance().isCheck());

        // the server stand-in fails an empty list with a non-zero status
        FYDebugger.getInstance().sendCheckReport(new JSONArray(), "1.0.0");
        waitFor(() -> !FYDSelfcheck.getInstance().isCheck());
        assertFalse(FYDSelfcheck.getInstance().isEnable());

        // a failed request marks the check failed and leaves enable alone
        setUpSdk();
        stopServer();
        // check is forced on first so that the failure's reset to false can be observed.
        FYDSelfcheck.getInstance().setCheck(true);
        FYDebugger.getInstance().sendCheckReport(new JSONArray().put("pay"), "1.0.0");
        waitFor(() -> !FYDSelfcheck.getInstance().isCheck());
        assertTrue(FYDSelfcheck.getInstance().isEnable());
    }

    @Test
    public void registeredModulesVersionsAndGameVersionShowOnTheInfoScreen() {
        // Debug is not switched on here, so registration is recorded regardless of the flag. The
        // info screen must list the game version, the module with its version after two spaces,
        // and the unfinished status text.
        FYDebugger debugger = FYDebugger.getInstance();
        debugger.registModule(module("pay"));
        FYDRegistVersionInfo version = new FYDRegistVersionInfo();
        version.setModule("pay");
        version.setVersion("1.2.0");
        debugger.registVersion(version);
        FYDRegistGameVersionInfo game = new FYDRegistGameVersionInfo();
        game.setGameVersion("9.9.1");
        debugger.registGameVersion(game);
        String shown = infoText();
        assertTrue(shown, shown.contains("9.9.1") && shown.contains("pay  1.2.0") && shown.contains("未完成"));
    }

    private String infoText() {
        // setup takes the activity through create, start and resume, so its views exist before
        // they are read.
        FYDebuggerInfoActivity info = Robolectric.buildActivity(FYDebuggerInfoActivity.class).setup().get();
        return textOf(info.findViewById(android.R.id.content));
    }

    /**
     * Collects text depth first in child order. Views that are neither TextViews nor groups add
     * nothing, and TextView subclasses such as buttons count as text.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void logWhileDebugIsOnShowsTheButtonAndKeepsTheEntry() throws Exception {
        // With debug off, the entry is dropped: no floating button appears and nothing reaches the
        // info screen.
        FYDebugger.getInstance().log(entry("ignored"));
        assertFalse(FloatPopup.getInstance().isShow());
        assertFalse(infoText().contains("ignored"));
        setUpSdk();
        // After setUpSdk and turning debug on, a single log call both shows the button and keeps
        // the formatted entry.
        debugOn().log(entry("order 42 paid"));
        assertTrue(FloatPopup.getInstance().isShow());
        assertTrue(infoText().contains("pay | order | order 42 paid"));
    }

    @Test
    public void keySequencesToggleDebugAndOpenTheAssistTool() {
        FYDebugger debugger = FYDebugger.getInstance();
        // The same sixteen presses switch debug on, shown by the button and the flag 1, and a
        // second run switches it back to 0.
        press(debugger, "0100011100011101");
        assertTrue(FloatPopup.getInstance().isShow());
        assertEquals("1", FYCoreConfigManager.getInstance().getDebug());
        press(debugger, "0100011100011101");
        assertFalse(FloatPopup.getInstance().isShow());
        assertEquals("0", FYCoreConfigManager.getInstance().getDebug());

        // A different eight-press sequence opens the assist dialog; idling runs any posted work
        // before the latest dialog is read.
        press(debugger, "01101100");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("调试辅助工具", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aPauseClearsAPartialSequenceButNotWhileInTheBackground() {
        FYDebugger debugger = FYDebugger.getInstance();
        // A six-second gap between the two halves clears the partial sequence, so nothing toggles.
        press(debugger, "01000111");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        press(debugger, "00011101");
        assertFalse(FloatPopup.getInstance().isShow());

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        press(debugger, "01000111");
        // A five-second gap still counts, so the cut-off lies between five and six seconds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        press(debugger, "00011101");
        assertTrue(FloatPopup.getInstance().isShow());
        press(debugger, "0100011100011101");

        press(debugger, "01000111");
        // The 30 seconds between onStop and onStart do not clear the first half, so finishing the
        // sequence still switches debug on.
        debugger.onStop();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        debugger.onStart();
        press(debugger, "00011101");
        assertTrue(FloatPopup.getInstance().isShow());
    }

    @Test
    public void tappingTheFloatingButtonOpensTheInfoScreen() {
        // The button is shown directly, without debug on, and clicking the newest window view must
        // start the info activity.
        FYDebugger.getInstance().showDebugButton();
        List<View> views = windowViews();
        views.get(views.size() - 1).performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FYDebuggerInfoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void logConsoleOpensWithThePasswordAndShowsLines() {
        FYDebugger debugger = debugOn();
        press(debugger, "01101100");
        // Logged before the console is opened, yet shown in it later, so the console receives
        // earlier lines.
        debugger.log(entry("before console"));
        shadowOf(Looper.getMainLooper()).idle();
        // The first item asks for a password; a wrong one shows a toast, and the app key opens the
        // console.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        enterPassword("wrong");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        enterPassword(FYCoreConfigManager.getInstance().FY_GAME_APPKEY);

        // The console is the newest window view: child 0 is the button bar and child 1 the panel,
        // whose first child is the log text.
        ViewGroup console = (ViewGroup) windowViews().get(windowViews().size() - 1);
        ViewGroup bar = (ViewGroup) console.getChildAt(0);
        ViewGroup panel = (ViewGroup) console.getChildAt(1);
        TextView logView = (TextView) panel.getChildAt(0);
        assertTrue(logView.getText().toString().contains("[pay] order: before console"));
        // Calls reported after opening are appended live as [sdk] module.method status.
        debugger.send(call());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logView.getText().toString().contains("[platform] login.doLogin error"));

        // Bar button 3 moves the console to the bottom left and relabels itself with the other
        // side. Button 4 hides the panel without removing it, and button 0 empties the log.
        bar.getChildAt(3).performClick();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((WindowManager.LayoutParams) console.getLayoutParams()).gravity);
        assertEquals("靠右", ((TextView) bar.getChildAt(3)).getText().toString());
        bar.getChildAt(4).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals("显示", ((TextView) bar.getChildAt(4)).getText().toString());
        bar.getChildAt(0).performClick();
        assertEquals("", logView.getText().toString());
    }

    /**
     * Idles before reading the prompt so it has been shown, types into its EditText, confirms, and
     * idles again so the toast or console appears.
     */
    private void enterPassword(String password) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText(password);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void devSwitchSendsToTheDevUrl() throws Exception {
        // With dev on, the report path gains a /dev prefix ahead of /sdkDebug/reportLog.
        FYDebugger debugger = debugOn();
        debugger.setDev(true);
        debugger.send(call());
        assertEquals("/dev/sdkDebug/reportLog", awaitRequest("/reportLog").get("path"));
    }
}
