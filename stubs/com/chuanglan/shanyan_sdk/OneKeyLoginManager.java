// Stand-in for the ShanYan one-key login SDK (a sign-in service that cannot be had here). The
// auth page is a full-screen Dialog holding the config's custom views and its agreement line; no
// operator is asked for a number.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.HashMap;
import java.util.Map;

public class OneKeyLoginManager {

    private static OneKeyLoginManager instance;
    private ShanYanUIConfig config;
    private Dialog authPage;
    private CheckBox checkBox;

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public void openLoginAuth(Activity activity) {
        RelativeLayout page = new RelativeLayout(activity);
        for (View view : config.customViews) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            page.addView(view);
        }
        checkBox = new CheckBox(activity);
        checkBox.setChecked(config.privacyState);
        checkBox.setText(Html.fromHtml(config.privacyText.trim() + " <a href='" + config.privacyOneUrl + "'>" + config.privacyOneName
                + "</a> <a href='" + config.privacyTwoUrl + "'>" + config.privacyTwoName + "</a>"));
        if (config.checkBoxHidden) {
            checkBox.setButtonDrawable(null);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        page.addView(checkBox, params);
        authPage = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        authPage.setContentView(page);
        authPage.show();
    }

    public void setCheckBoxValue(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public void finishAuthActivity() {
        if (authPage != null) {
            authPage.dismiss();
            authPage = null;
        }
    }

    /** The operator's own agreement for the number it would give. */
    public Map<String, String> getOperatorInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("protocolName", "认证服务条款");
        // Both values are fixed here, so every run shows the same agreement name with a blank page
        // behind its link, unlike the ShanYan SDK, which reports the agreement of the operator it
        // used.
        info.put("protocolUrl", "about:blank");
        return info;
    }
}
