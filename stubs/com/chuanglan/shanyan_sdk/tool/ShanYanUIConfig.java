// Stand-in for the ShanYan one-key login SDK (a sign-in service that cannot be had here). Its
// page shows the custom views and the agreement line; the other look settings are accepted and
// not drawn.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {

    public final List<View> customViews = new ArrayList<>();
    public String privacyText = "";
    public String privacyOneName;
    public String privacyOneUrl;
    public String privacyTwoName;
    public String privacyTwoUrl;
    public boolean privacyState;
    public boolean checkBoxHidden;

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        /** A tap on the view calls the interface's onClick. */
        public Builder addCustomView(final View view, boolean finish, boolean type, final ShanYanCustomInterface listener) {
            // The finish and type flags are ignored: a tap only calls the listener and never
            // closes the login page, which the ShanYan SDK does when finish is true.
            config.customViews.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v.getContext(), v);
                }
            });
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyOneName = name;
            config.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacyTwoName = name;
            config.privacyTwoUrl = url;
            return this;
        }

        /**
         * Only the leading text is kept; the joining words and the closing text are dropped,
         * though the ShanYan page shows them between and after the agreement names.
         */
        public Builder setPrivacyText(String before, String and1, String and2, String and3, String after) {
            config.privacyText = before;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            config.privacyState = checked;
            return this;
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            config.checkBoxHidden = hidden;
            return this;
        }

        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setAuthNavHidden(boolean hidden) { return this; }
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return this; }
        public Builder setCheckBoxTipDisable(boolean disable) { return this; }
        public Builder setCheckBoxWH(int width, int height) { return this; }
        public Builder setCheckedImgPath(Drawable drawable) { return this; }
        public Builder setUncheckedImgPath(Drawable drawable) { return this; }
        public Builder setcheckBoxOffsetXY(int x, int y) { return this; }
        public Builder setLogBtnBackgroundColor(int color) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnOffsetX(int x) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setNumFieldOffsetX(int x) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setNumberBold(boolean bold) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setOperatorPrivacyAtLast(boolean last) { return this; }
        public Builder setPrivacyFullScreen(boolean fullScreen) { return this; }
        public Builder setPrivacyGravityHorizontalCenter(boolean center) { return this; }
        public Builder setPrivacyOffsetBottomY(int y) { return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { return this; }
        public Builder setPrivacyOffsetX(int x) { return this; }
        public Builder setPrivacySmhHidden(boolean hidden) { return this; }
        public Builder setPrivacyStatusBarHidden(boolean hidden) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setSloganOffsetX(int x) { return this; }
        public Builder setSloganOffsetY(int y) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setStatusBarHidden(boolean hidden) { return this; }
        public Builder setVirtualKeyTransparent(boolean transparent) { return this; }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
