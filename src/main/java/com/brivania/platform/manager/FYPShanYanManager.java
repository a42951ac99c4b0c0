/*
 * Wraps the one-key login SDK. openLoginAuth picks a landscape or portrait UI config from
 * FYPShanYanManagerUiConfig, applies it as the auth theme and then opens the auth page. The
 * remaining methods pass operator info and page closing straight through to the same SDK
 * singleton.
 */
package com.brivania.platform.manager;

import android.app.Activity;
import android.content.res.Configuration;

import com.brivania.platform.config.FYPShanYanManagerUiConfig;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import java.util.Map;

/**
 * 闪验一键登录页
 */
public class FYPShanYanManager {

    private static FYPShanYanManager instance;

    public static FYPShanYanManager getInstance() {
        if (instance == null) {
            instance = new FYPShanYanManager();
        }
        return instance;
    }

    /**
     * 按屏幕方向使用横屏或竖屏配置打开一键登录页
     */
    public void openLoginAuth(Activity activity, FYPShanYanManagerUiConfig.ShanYanUiConfigCallback callback) {
        FYPShanYanManagerUiConfig uiConfig = FYPShanYanManagerUiConfig.getInstance();
        // Any orientation other than landscape, including undefined, gets the portrait config.
        boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The theme is applied before openLoginAuth so the page opens with the layout chosen for
        // the current orientation; the callback is handed to whichever config builder is used.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(land ? uiConfig.getLandConfig(activity, callback)
                : uiConfig.getPortraitConfig(activity, callback));
        OneKeyLoginManager.getInstance().openLoginAuth(activity);
    }

    /**
     * 运营商协议：protocolName、protocolUrl
     */
    public Map<String, String> getOperatorInfo() {
        return OneKeyLoginManager.getInstance().getOperatorInfo();
    }

    public void finishAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }
}
