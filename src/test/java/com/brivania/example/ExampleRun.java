package com.brivania.example;

import static com.brivania.example.ExampleGameActivity.say;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.debuger.floatview.FloatPopup;
import com.brivania.debuger.model.FYDSelfcheck;
import com.brivania.platform.manager.FYModelManager;
import com.brivania.platform.model.InitModel;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SdkServer;

/** Starts the example with the server stand-in, presses each button once and says what came back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Sleeps 20 ms and idles the main Looper until the span has passed, so run(600) gives about 30
     * idles.
     */
    private static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives the authorisation dialog 100 ms to appear, agrees, then allows 600 ms for the replies.
     */
    private static void answerTapTap() throws InterruptedException {
        run(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(600);
    }

    @Test
    public void start() throws Exception {
        // The server must check signs with the key the SDK signs with, and that key is in the same
        // asset.
        String key = new JSONObject(new String(RuntimeEnvironment.getApplication().getAssets().open("fy_config.json")
                .readAllBytes(), "UTF-8")).getString("FY_GAME_APPKEY");
        SdkServer server = new SdkServer(18765, key);
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        run(600);
        InitModel init = FYModelManager.getInstance().getOnInitModel();
        say("init: TapTap switch " + init.getEnable_taptap_login() + ", service agreement " + init.getService_url());

        // Login comes before bind because onLoginSuccess stores the account the bind then attaches
        // to.
        buttons.getChildAt(1).performClick();
        answerTapTap();
        buttons.getChildAt(2).performClick();
        answerTapTap();
        say("bind: toast " + ShadowToast.getTextOfLatestToast());

        buttons.getChildAt(0).performClick();
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < page.getChildCount(); i++) {
            shown.append(i == 0 ? "" : " | ").append(texts(page.getChildAt(i)));
        }
        say("one-key page shows: " + shown);
        // The back button is looked up inside the page's first custom view.
        page.getChildAt(0).findViewById(FYResUtils.getId("iv_back_relayout")).performClick();
        say("one-key page open after back: " + ShadowDialog.getLatestDialog().isShowing());

        // Each '0' presses volume up and every other character volume down, with a null event, in
        // the order of the string.
        for (char press : "0100011100011101".toCharArray()) {
            game.onKeyDown(press == '0' ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN, null);
        }
        buttons.getChildAt(3).performClick();
        say("debug keys then log: floating button shown " + FloatPopup.getInstance().isShow());
        buttons.getChildAt(4).performClick();
        run(600);
        say("self-check: passed " + FYDSelfcheck.getInstance().isCheck());
        for (Map<String, String> request : server.received) {
            say("server received " + request.get("path") + " (sign held: " + request.get("signed") + ")");
        }
        server.stop();
    }

    /**
     * Button and CheckBox are TextViews, so their own text is used; groups join their children's
     * texts with spaces, and any other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(i == 0 ? "" : " ").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
