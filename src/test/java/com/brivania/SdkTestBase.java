package com.brivania;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.floatview.FloatPopup;
import com.brivania.debuger.localdata.FYDCacheService;
import com.brivania.debuger.manager.FYDebuggerURLManager;
import com.brivania.debuger.model.FYDSelfcheck;
import com.brivania.debuger.service.FYDLogService;
import com.brivania.platform.manager.FYCallBackActionManager;
import com.brivania.platform.manager.FYModelManager;
import com.brivania.platform.manager.FYPHistoryActivityManager;
import com.brivania.platform.manager.FYPLoginActivityManager;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.tapsdk.bootstrap.TapBootstrap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.SdkServer;

/**
 * A fresh SDK state and server stand-in (on the port that fy_config.json names) for each test,
 * and a resumed Activity on top.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected SdkServer server;
    protected Activity activity;

    @Before
    public void setUpSdk() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and setup fails; setting it to null drops whatever an earlier test left there.
        for (Class<?> type : new Class<?>[]{FYAPP.class, FYCoreConfigManager.class, FYDebugger.class, FloatPopup.class,
                FYDLogService.class, FYDCacheService.class, FYDSelfcheck.class, FYDebuggerURLManager.class, FYModelManager.class,
                FYCallBackActionManager.class, FYPLoginActivityManager.class, FYPHistoryActivityManager.class, OneKeyLoginManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Tests read TapBootstrap.config after init, so clearing it keeps an earlier test's value
        // from passing an assertion.
        TapBootstrap.config = null;
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        stopServer();
        server = new SdkServer(18765, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main Looper, where the SDK's replies land, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep and an idle, so roughly five seconds pass before the
        // assertion below fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
        // One more idle runs whatever the step that made the condition true has posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the server stand-in received on paths ending so. */
    protected List<Map<String, String>> received(String pathEnd) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (server.received) {
            for (Map<String, String> request : server.received) {
                if (request.get("path").endsWith(pathEnd)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** Waits for one request on the path and gives it. */
    protected Map<String, String> awaitRequest(String pathEnd) throws InterruptedException {
        waitFor(() -> !received(pathEnd).isEmpty());
        // Gives the latest matching request, not the first, when several have arrived.
        return received(pathEnd).get(received(pathEnd).size() - 1);
    }

    /** Answers the TapTap stand-in's authorisation dialog. */
    protected static void authorise(boolean agree) {
        // The dialog is shown by a posted task, so the Looper is idled before looking for it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(agree ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }
}
