/*
 * Static entry points that start pages from the application context and open third-party login.
 * The install checks query the package manager, and WeChat and QQ login take their app ids from
 * InitConfig. doOpenLogin and openBrowser both go through start, which adds the new-task flag. The
 * cooling-off dialog is shown on FYAPP's top activity.
 */
package com.brivania.platform.util;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brivania.core.base.FYAPP;
import com.brivania.core.widget.FYSmallPoPDialog;
import com.brivania.platform.config.InitConfig;
import com.brivania.platform.model.UndoModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 页面跳转与第三方登录入口
 */
public class NavigaterUtil {

    /**
     * SDK的登录页(在宿主的完整SDK中)
     */
    private static final String LOGIN_ACTIVITY = "com.brivania.platform.activity.FYPLoginActivity";

    public static boolean installQQ() {
        return isInstalled("com.tencent.mobileqq");
    }

    public static boolean installWechat() {
        return isInstalled("com.tencent.mm");
    }

    /**
     * Any installed package with that name counts; only NameNotFoundException is caught, so any
     * other failure propagates.
     */
    private static boolean isInstalled(String packageName) {
        try {
            FYAPP.getInstance().getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void doOpenWeChatLogin() {
        // The true argument turns on the SDK's app signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(FYAPP.getInstance().getApplication(), InitConfig.getInstance().getmWeixinAppId(), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "fy_wechat_login";
        api.sendReq(req);
    }

    public static void doOpenQQLogin() {
        // The instance is created with the application, but login is started from FYAPP's current
        // top activity.
        Tencent.createInstance(InitConfig.getInstance().getmQQAppId(), FYAPP.getInstance().getApplication())
                .login(FYAPP.getInstance().getTopActivity(), "all");
    }

    /**
     * 打开登录页
     *
     * @param from 从哪里打开
     * @param page 打开哪一页
     */
    public static void doOpenLogin(String from, String page) {
        Application app = FYAPP.getInstance().getApplication();
        Intent intent = new Intent();
        // The class is named by a string, so it is resolved only when started; if the host lacks
        // it, startActivity throws ActivityNotFoundException.
        intent.setClassName(app, LOGIN_ACTIVITY);
        intent.putExtra("from", from);
        intent.putExtra("page", page);
        start(intent);
    }

    public static void openBrowser(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Intent intent) {
        // This flag is required because the application context is not an activity; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FYAPP.getInstance().getApplication().startActivity(intent);
    }

    /**
     * 提示账号处于注销冷静期
     */
    public static void doLoginUndoDialog(UndoModel undoModel, String from) {
        FYSmallPoPDialog dialog = new FYSmallPoPDialog();
        dialog.setTitleStr("账号处于冷静期");
        dialog.setContentStr("该账号(" + undoModel.getUnion_id() + ")已申请注销，正处于注销冷静期内。");
        dialog.setmSureStr("我知道了");
        dialog.setmSureColor(InitConfig.getInstance().getThemeColor());
        // from doubles as the fragment tag, and the dialog uses the top activity's fragment
        // manager, so an activity must be in front.
        dialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), from);
    }
}
