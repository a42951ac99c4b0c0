package com.brivania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.platform.businiss.login.taptaplogin.ITapTapBindActionListener;
import com.brivania.platform.businiss.login.taptaplogin.ITapTapLoginActionListener;
import com.brivania.platform.businiss.login.taptaplogin.TapTapController;
import com.brivania.platform.config.InitConfig;
import com.brivania.platform.manager.FYCallBackActionManager;
import com.brivania.platform.manager.FYModelManager;
import com.brivania.platform.model.LoginModel;
import com.brivania.platform.model.LogoutModel;
import com.brivania.platform.model.UndoModel;
import com.brivania.platform.model.UserExitModel;
import com.brivania.platform.util.GsonUtil;
import com.brivania.platform.widget.LoadingDialog;
import com.tapsdk.bootstrap.TapBootstrap;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TapTapControllerTest extends SdkTestBase {

    /** Each listener call as "method:argument". */
    static class Calls extends ArrayList<String> implements ITapTapLoginActionListener, ITapTapBindActionListener {
        public void onLoginExtend(Map<String, String> map) { add("extend"); }
        public void onLoginSuccess(LoginModel model, String from) { add("success:" + model.getToken() + ":" + from); }
        public void onLoginCancel(String msg) { add("cancel:" + msg); }
        public void onLoginError(Map<String, String> map) { add("error:" + map.get("message")); }
        public void onServerError(String msg) { add("serverError:" + msg); }
        public void onUndo(UndoModel model) { add("undo:" + model.getUnion_id()); }
        public void onBindSuccess(Map map) { add("bound:" + map.get("code")); }
        public void onBindError(String msg) { add("bindError:" + msg); }
        public void onBindCancel(String msg) { add("bindCancel:" + msg); }
        public void onLogoutSuccess(LogoutModel model) { add("logout:" + model.getCode()); }
        public void onExit(UserExitModel model) { add("exit:" + model.getCode()); }
    }

    /**
     * A null agree skips the dialog, for the cases where none is shown; only the first listener
     * call is returned and later ones are ignored.
     */
    private String login(Boolean agree) throws InterruptedException {
        Calls calls = new Calls();
        new TapTapController().loginAction(calls);
        if (agree != null) {
            authorise(agree);
        }
        waitFor(() -> !calls.isEmpty());
        return calls.get(0);
    }

    private String lastTrack() throws InterruptedException {
        return awaitRequest("/sdk/track").get("extra");
    }

    @Test
    public void initStartsTapTapAndStoresTheInitModel() throws Exception {
        InitConfig.getInstance().init();
        assertEquals("tap-client-id", TapBootstrap.config.clientId);
        assertEquals("tap-client-token", TapBootstrap.config.clientToken);
        assertEquals("http://127.0.0.1:18765/tap", TapBootstrap.config.serverUrl);
        // Init sets TapBootstrap at once but stores the init model only after the server replies,
        // hence the wait.
        waitFor(() -> FYModelManager.getInstance().getOnInitModel() != null);
        assertEquals(server.initData.getString("privacy_url"), FYModelManager.getInstance().getOnInitModel().getPrivacy_url());
    }

    @Test
    public void loginAuthorisesWithTapTapAndSignsInOnTheServer() throws Exception {
        InitConfig.getInstance().init();
        Calls calls = new Calls();
        new TapTapController().loginAction(calls);
        // The loading dialog is the first dialog shown, ahead of the authorisation dialog, and it
        // must be gone once the login ends.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading.isShowing());
        authorise(true);
        waitFor(() -> !calls.isEmpty());
        assertTrue(calls.get(0), calls.get(0).matches("success:user-\\d+:taptap"));
        assertFalse(loading.isShowing());
        // A success track carries code 0; the failures below carry code 1.
        assertTrue(lastTrack().contains("\"code\":\"0\""));
        waitFor(() -> received("/sdk/event").size() == 2);
        assertTrue(received("/sdk/event").toString().contains("event_id=5004"));
        assertTrue(received("/sdk/event").toString().contains("event_id=5005"));
    }

    @Test
    public void eachLoginOutcomeReachesItsListenerToastAndTrack() throws Exception {
        InitConfig.getInstance().init();
        server.coolingOff = true;
        // With coolingOff the server answers a valid login with a cooling-off reply, which reaches
        // onUndo with a union id beginning union-user-.
        assertTrue(login(true).startsWith("undo:union-user-"));
        assertTrue(lastTrack().contains("账号处于冷静期"));
        server.coolingOff = false;

        assertEquals("cancel:taptap取消登录", login(false));
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());

        // Cleared so lastTrack waits for this attempt's track instead of returning the one from
        // the cooling-off login.
        server.received.clear();
        // A key the server does not hold makes its sign check fail, which arrives as onServerError
        // with the sign-error message.
        FYCoreConfigManager.getInstance().FY_GAME_APPKEY = "not-the-key";
        assertEquals("serverError:签名错误", login(true));
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        assertTrue(lastTrack().contains("\"code\":\"1\""));

        // Without TapBootstrap config no dialog appears, so login(null) answers nothing and the
        // error map's message carries code 40001.
        TapBootstrap.config = null;
        assertTrue(login(null).startsWith("error:{\"code\":40001"));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    /** Binds for the account with the user token; afterCheck runs once the server has answered the check. */
    private Calls bind(String token, Boolean agree, Runnable afterCheck) throws InterruptedException {
        // Clearing lets the check-bind wait below see only this bind's request, and lets lastTrack
        // and awaitRequest see only its track and event.
        server.received.clear();
        // Registers an account holding only this token, logged in from "phone", as the account the
        // bind attaches to.
        LoginModel account = new GsonUtil().getGson().fromJson("{\"token\":\"" + token + "\"}", LoginModel.class);
        FYCallBackActionManager.getInstance().setLoginSuccessInfo(account, "phone");
        Calls calls = new Calls();
        new TapTapController().BindAction(calls);
        if (agree != null) {
            // holding its list keeps the server from sending the check's answer while the click runs
            synchronized (server.received) {
                authorise(agree);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        if (afterCheck != null) {
            // Polls without idling the Looper and without a time limit until the check is on
            // record, then lets afterCheck change the server's state before the bind itself is
            // answered.
            while (received("/taptapCheckBind").isEmpty()) {
                Thread.sleep(10);
            }
            afterCheck.run();
        }
        waitFor(() -> !calls.isEmpty());
        return calls;
    }

    @Test
    public void bindAddsTheTapTapAccountToTheLoggedInAccount() throws Exception {
        InitConfig.getInstance().init();
        server.accounts.add("phone-1");
        assertEquals("[bound:0]", bind("phone-1", true, null).toString());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(awaitRequest("/sdk/event").get("properties").contains("\"result\":\"1\""));
    }

    @Test
    public void eachBindOutcomeReachesItsListener() throws Exception {
        InitConfig.getInstance().init();
        // A token the server does not know ends the bind through onLogoutSuccess with code
        // 3110617; an account in cooling-off ends through onExit with code 3101611.
        assertEquals("[logout:3110617]", bind("nobody", true, null).toString());
        server.accounts.add("phone-2");
        server.coolingOff = true;
        assertEquals("[exit:3101611]", bind("phone-2", true, null).toString());
        server.coolingOff = false;

        // The account passes the check and is removed before the bind, so the bind itself reports
        // a logout and stores the expired-login message as the bind failure.
        assertEquals("[logout:3110617]", bind("phone-2", true, () -> server.accounts.remove("phone-2")).toString());
        assertEquals("登录已失效，请重新登录", FYCallBackActionManager.getInstance().getBindFail());
        server.accounts.add("phone-2");
        // Cooling-off that starts after the check gives onBindError, not the onExit seen when it
        // holds from the start.
        assertEquals("[bindError:账号处于冷静期]", bind("phone-2", true, () -> server.coolingOff = true).toString());
        assertEquals("账号处于冷静期", FYCallBackActionManager.getInstance().getBindFail());
        server.coolingOff = false;

        assertEquals("[bindCancel:taptap取消绑定]", bind("phone-2", false, null).toString());
        assertTrue(awaitRequest("/sdk/event").get("properties").contains("\"result\":\"0\""));
        TapBootstrap.config = null;
        // With no TapTap config the bind fails through onBindError with code 40001 and a track of
        // code 1.
        assertTrue(bind("phone-2", null, null).get(0).startsWith("bindError:{\"code\":40001"));
        assertTrue(lastTrack().contains("\"code\":\"1\""));
    }

    @Test
    public void aCheckBindErrorToastsAndReachesTheListener() throws Exception {
        InitConfig.getInstance().init();
        server.accounts.add("phone-3");
        // The first bind succeeds, so the second finds the account already bound and fails with a
        // toast.
        bind("phone-3", true, null);
        assertEquals("[bindError:该账号或TapTap账号已绑定]", bind("phone-3", true, null).toString());
        assertEquals("该账号或TapTap账号已绑定", ShadowToast.getTextOfLatestToast());
    }
}
