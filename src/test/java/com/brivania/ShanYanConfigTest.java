package com.brivania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.core.widget.FYSmallPoPDialog;
import com.brivania.platform.config.FYPShanYanManagerUiConfig;
import com.brivania.platform.config.InitConfig;
import com.brivania.platform.manager.FYCallBackActionManager;
import com.brivania.platform.manager.FYModelManager;
import com.brivania.platform.manager.FYPHistoryActivityManager;
import com.brivania.platform.manager.FYPLoginActivityManager;
import com.brivania.platform.manager.FYPShanYanManager;
import com.brivania.platform.manager.FYStatusManager;
import com.brivania.platform.util.AbScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class ShanYanConfigTest extends SdkTestBase {

    /**
     * Collects the page callback as code/flag/text and the markers the login and history listeners
     * add, in call order.
     */
    private final List<String> calls = new ArrayList<>();

    /** Inits with the server's switches set so, then opens the one-key page; gives its root. */
    private ViewGroup open(Object... switches) throws Exception {
        // Switches come as key, value pairs, so open("enable_taptap_login", 1) sets one key;
        // values stay in initData for later opens in the same test.
        for (int i = 0; i < switches.length; i += 2) {
            server.initData.put((String) switches[i], switches[i + 1]);
        }
        // Cleared so the wait below ends on this init's reply, not on a model an earlier open
        // stored.
        FYModelManager.getInstance().setOnInitModel(null);
        InitConfig.getInstance().init();
        waitFor(() -> FYModelManager.getInstance().getOnInitModel() != null);
        FYPShanYanManager.getInstance().openLoginAuth(activity, (code, flag, text) -> calls.add(code + "/" + flag + "/" + text));
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View view(ViewGroup page, String id) {
        return page.findViewById(FYResUtils.getId(id));
    }

    private FYSmallPoPDialog agreementDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so the dialog fragment's commit has run; the agreement dialog is added under
        // an empty tag.
        return (FYSmallPoPDialog) activity.getFragmentManager().findFragmentByTag("");
    }

    /** Waits for the event point and gives the properties it was last sent with. */
    private String event(String id) throws InterruptedException {
        // Each poll appends every matching request again, so the list grows with repeats, but its
        // last entry comes from the latest poll and so from the latest send.
        List<String> properties = new ArrayList<>();
        waitFor(() -> {
            received("/sdk/event").stream().filter(r -> id.equals(r.get("event_id"))).forEach(r -> properties.add(r.get("properties")));
            return !properties.isEmpty();
        });
        return properties.get(properties.size() - 1);
    }

    private Intent started() {
        // Each call consumes one started Intent, so successive calls give the activities in the
        // order they were started.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePageHasBackOtherPhoneAndAgreementLinks() throws Exception {
        ViewGroup page = open();
        Dialog authPage = ShadowDialog.getLatestDialog();
        assertEquals(AbScreenUtils.dp2px(activity, 230), page.getChildAt(0).getLayoutParams().width);
        // Child 3 carries the agreement text; its first link is the service agreement and its
        // second the privacy policy, both taken from the init reply.
        URLSpan[] links = ((Spanned) ((TextView) page.getChildAt(3)).getText()).getSpans(0, 200, URLSpan.class);
        assertEquals(server.initData.getString("service_url"), links[0].getURL());
        assertEquals(server.initData.getString("privacy_url"), links[1].getURL());

        page.getChildAt(1).performClick();
        Intent login = started();
        assertEquals("shyanlogin", login.getStringExtra("from"));
        assertEquals("twoPage", login.getStringExtra("page"));
        event("5002");

        view(page, "iv_back_relayout").performClick();
        assertEquals("[800001/800000/关闭闪验证]", calls.toString());
        assertFalse(authPage.isShowing());
    }

    @Test
    public void portraitPageShowsTheThirdPartyButtonsTheServerAllows() throws Exception {
        ViewGroup page = open();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getChildAt(0).getLayoutParams().width);
        for (String id : new String[]{"wechatlogin", "qqlogin", "taptaplogin"}) {
            assertEquals(id, View.VISIBLE, view(page, id).getVisibility());
        }
        page.getChildAt(1).performClick();
        assertEquals("twoPage", started().getStringExtra("page"));
    }

    @Test
    public void thirdPartyButtonsFollowSwitchesAppIdsAndInstalledApps() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // All three show switches are 0, yet WeChat stays visible because its package is
        // installed, and child 2 stays shown with it.
        ViewGroup page = open("enable_show_wechat_login", 0, "enable_show_qq_login", 0, "enable_taptap_login", 0);
        assertEquals(View.VISIBLE, view(page, "wechatlogin").getVisibility());
        assertEquals(View.GONE, view(page, "qqlogin").getVisibility());
        assertEquals(View.GONE, view(page, "taptaplogin").getVisibility());
        assertEquals(View.VISIBLE, page.getChildAt(2).getVisibility());

        shadowOf(activity.getPackageManager()).deletePackage("com.tencent.mm");
        // WeChat is uninstalled now and the earlier zeros for WeChat and QQ still hold, so child 2
        // stays visible with TapTap alone switched on.
        page = open("enable_taptap_login", 1);
        assertEquals(View.VISIBLE, view(page, "taptaplogin").getVisibility());
        assertEquals(View.VISIBLE, page.getChildAt(2).getVisibility());

        // Showing QQ is allowed, but QQ login and both other logins are off and WeChat is not
        // installed, so child 2 is hidden.
        page = open("enable_show_qq_login", 1, "enable_qq_login", 0, "enable_wechat_login", 0, "enable_taptap_login", 0);
        assertEquals(View.GONE, page.getChildAt(2).getVisibility());
    }

    @Test
    public void thirdPartyLoginAsksForAgreementFirst() throws Exception {
        ViewGroup page = open();
        // Before the user has agreed, the WeChat button raises the agreement dialog and event 5006
        // instead of starting WeChat.
        view(page, "wechatlogin").performClick();
        View dialog = agreementDialog().getView();
        event("5006");
        TextView content = dialog.findViewById(FYResUtils.getId("fy_pop_content"));
        ((Spanned) content.getText()).getSpans(0, 200, ClickableSpan.class)[0].onClick(content);
        assertEquals(server.initData.getString("service_url"), started().getDataString());

        // Cleared so event("5007") below waits only for the reply to this click; the later clear
        // does the same for the accept.
        server.received.clear();
        dialog.findViewById(FYResUtils.getId("fy_pop_cancel")).performClick();
        assertEquals("{\"privacy_result\":\"0\"}", event("5007"));
        // Cancelling leaves the agreement flag off, so the QQ click below raises the dialog again.
        assertFalse(FYStatusManager.getInstance().isisShanYanCheckbox());

        view(page, "qqlogin").performClick();
        server.received.clear();
        agreementDialog().getView().findViewById(FYResUtils.getId("fy_pop_sure")).performClick();
        assertEquals("com.tencent.mobileqq", started().getPackage());
        assertEquals("{\"privacy_result\":\"1\"}", event("5007"));
        assertTrue(FYStatusManager.getInstance().isisShanYanCheckbox());

        // Once agreed, WeChat starts straight away without a dialog.
        view(page, "wechatlogin").performClick();
        assertEquals("com.tencent.mm", started().getPackage());
    }

    @Test
    public void tapTapLoginFromThePageRecordsItAndClosesThePage() throws Exception {
        FYPLoginActivityManager.getInstance().setListener(map -> calls.add("login page"));
        FYPHistoryActivityManager.getInstance().setListener(map -> calls.add("history page"));
        ViewGroup page = open();
        Dialog authPage = ShadowDialog.getLatestDialog();
        // Setting the flag first keeps the agreement dialog away, so the click goes straight to
        // TapTap authorisation.
        FYStatusManager.getInstance().setisShanYanCheckbox(true);
        view(page, "taptaplogin").performClick();
        authorise(true);
        waitFor(() -> calls.size() == 2);
        assertEquals("[login page, history page]", calls.toString());
        assertEquals("taptap", FYCallBackActionManager.getInstance().getLoginFrom());
        assertTrue(FYModelManager.getInstance().getLoginModel().getToken().startsWith("user-"));
        assertFalse(authPage.isShowing());

        // In a cooling-off period the login still closes the page and calls reaches four, and an
        // undo dialog under the tag "taptap" names the union id.
        server.coolingOff = true;
        page = open();
        authPage = ShadowDialog.getLatestDialog();
        FYStatusManager.getInstance().setisShanYanCheckbox(true);
        view(page, "taptaplogin").performClick();
        authorise(true);
        waitFor(() -> calls.size() == 4);
        assertFalse(authPage.isShowing());
        FYSmallPoPDialog undo = (FYSmallPoPDialog) activity.getFragmentManager().findFragmentByTag("taptap");
        TextView content = undo.getView().findViewById(FYResUtils.getId("fy_pop_content"));
        assertTrue(content.getText().toString().contains("union-user-"));
    }
}
