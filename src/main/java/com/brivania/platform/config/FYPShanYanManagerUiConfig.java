/*
 * Builds the ShanYan one-key login screen settings for landscape and portrait, and handles taps on
 * the WeChat, QQ and TapTap buttons shown on those screens. Each builder method inflates a header
 * view and a third-party login row, keeps both in the static fields, and creates a separate "other
 * phone number" button. It then decides from the init model, the configured app IDs and which apps
 * are installed which third-party buttons appear, and passes all three views to a
 * ShanYanUIConfig.Builder as custom views. At build time the agreement flag in FYStatusManager is
 * reset to false. Third-party taps read that flag and either start the login or open
 * showPrivacyDialog, which sets the flag to true once the user agrees and then runs the chosen
 * login. Tracking events 5002, 5006 and 5007 record switching to phone login, showing the dialog
 * and the user's answer.
 */
package com.brivania.platform.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.widget.FYSmallPoPDialog;
import com.brivania.platform.businiss.login.taptaplogin.ITapTapLoginActionListener;
import com.brivania.platform.businiss.login.taptaplogin.TapTapController;
import com.brivania.platform.businiss.report.FYPPointReport;
import com.brivania.platform.manager.FYCallBackActionManager;
import com.brivania.platform.manager.FYModelManager;
import com.brivania.platform.manager.FYPHistoryActivityManager;
import com.brivania.platform.manager.FYPLoginActivityManager;
import com.brivania.platform.manager.FYPShanYanManager;
import com.brivania.platform.manager.FYStatusManager;
import com.brivania.platform.model.FYPPointReportModel;
import com.brivania.platform.model.InitModel;
import com.brivania.platform.model.LoginModel;
import com.brivania.platform.model.UndoModel;
import com.brivania.platform.util.AbScreenUtils;
import com.brivania.platform.util.FYPDrawableUtil;
import com.brivania.platform.util.NavigaterUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton; getInstance creates the object lazily with no locking, and both builder methods share
 * the static view fields declared below.
 */
public class FYPShanYanManagerUiConfig {

    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static FYPShanYanManagerUiConfig instance;
    /**
     * Header view of the screen; each builder call inflates a new one and overwrites this field,
     * so it always holds the view from the latest call.
     */
    private static RelativeLayout logoLayout;
    /**
     * Third-party login row. Like logoLayout, each builder call replaces it, and that call's
     * visibility rules are applied to the new row.
     */
    private static LinearLayout thirdLogin;
    /**
     * Copy of the FYStatusManager agreement flag, refreshed inside every third-party click before
     * it is tested. FYStatusManager stays the source of truth.
     */
    private boolean isCheckbox;

    /**
     * The only call in this class passes the fixed codes 800001 and 800000 with a close message,
     * when the header's back area is tapped.
     */
    public interface ShanYanUiConfigCallback {
        void result(int retcode, int flag, String str);
    }

    public static FYPShanYanManagerUiConfig getInstance() {
        if (instance == null) {
            instance = new FYPShanYanManagerUiConfig();
        }
        return instance;
    }


    /**
     * Landscape layout that places views by absolute X and Y offsets. The header is a 230dp left
     * column, and the SDK number, slogan and login button sit to its right. Calling it resets the
     * agreement flag and replaces both static views. It reads InitConfig and the init model each
     * time, so it needs both to be set up before it runs.
     */
    public ShanYanUIConfig getLandConfig(Context mContext, final ShanYanUiConfigCallback configCallback) {
        InitConfig config = InitConfig.getInstance();
        InitModel initModel = FYModelManager.getInstance().getOnInitModel();
        // Every new screen starts with the agreement not given, which matches
        // setPrivacyState(false) below, so third-party taps show the privacy dialog until the user
        // agrees.
        FYStatusManager.getInstance().setisShanYanCheckbox(false);
        // The tint below uses SRC_ATOP, which paints the theme color only over the image's opaque
        // pixels, so the box keeps its shape. Color.parseColor throws IllegalArgumentException if
        // the theme color string is malformed, here and in every later parse.
        Drawable checkDrawable = mContext.getResources().getDrawable(FYResUtils.getDrawableId("fy_checkbox"));
        Drawable unCheckDrawable = mContext.getResources().getDrawable(FYResUtils.getDrawableId("fy_uncheckbox"));
        // tint the checked box with the theme color
        checkDrawable.setColorFilter(Color.parseColor(config.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        // The header is inflated with no parent, so the layout params are set by hand: 230dp wide,
        // full height, pinned to the left edge.
        logoLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(FYResUtils.getLayoutId("fy_shanyan_land_logo_view"), null);
        RelativeLayout.LayoutParams baseLayoutParam = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(FYAPP.getInstance().getApplication(), 230), ViewGroup.LayoutParams.MATCH_PARENT);
        baseLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoLayout.setLayoutParams(baseLayoutParam);
        // set back  click
        logoLayout.findViewById(FYResUtils.getId("iv_back_relayout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configCallback.result(800001, 800000, "关闭闪验证");
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        int height = AbScreenUtils.getScreenHeight(FYAPP.getInstance().getTopActivity(), true);
        Drawable drawable = FYPDrawableUtil.getDrawable(FYAPP.getInstance().getApplication(), 1, 100,
                Color.parseColor(config.getThemeColor()));
        Button mPhoneLoginBtn = new Button(mContext);
        mPhoneLoginBtn.setText("其他手机号登录");
        mPhoneLoginBtn.setTextColor(Color.parseColor(config.getThemeColor()));
        mPhoneLoginBtn.setBackground(drawable);
        mPhoneLoginBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // 240dp by 45dp at left margin 358 matches the SDK login button's width 240, height 45 and
        // X offset 358 set below, so the two buttons line up in one column. This one sits lower,
        // at top margin 190 against login Y offset 130.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(FYAPP.getInstance().getApplication(), 240),
                AbScreenUtils.dp2px(FYAPP.getInstance().getApplication(), 45));
        layoutParams.setMargins(AbScreenUtils.dp2px(mContext, 358), AbScreenUtils.dp2px(mContext, 190), 0, 0);
        mPhoneLoginBtn.setLayoutParams(layoutParams);
        mPhoneLoginBtn.setGravity(Gravity.CENTER);
        //third login
        int qqLogin = initModel.getEnable_qq_login();
        int weChatLogin = initModel.getEnable_wechat_login();
        int tapLogin = initModel.getEnable_taptap_login();
        boolean installQQ = NavigaterUtil.installQQ();
        boolean installWx = NavigaterUtil.installWechat();
        int qqLoginShow = initModel.getEnable_show_qq_login();
        int weChatShow = initModel.getEnable_show_wechat_login();
        String clientToken = InitConfig.getInstance().getClientToken();
        String clientServerUrl = InitConfig.getInstance().getClientServerUrl();
        // The row is 400dp wide, with a left margin of 280 and a top margin of 255, which places
        // it under the phone button's column.
        thirdLogin = (LinearLayout) LayoutInflater.from(mContext).inflate(FYResUtils.getLayoutId("fy_shanyan_thridlogin"), null);
        LinearLayout.LayoutParams layoutThridParam = new LinearLayout.LayoutParams(
                AbScreenUtils.dp2px(mContext, 400), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutThridParam.setMargins(AbScreenUtils.dp2px(mContext, 280), AbScreenUtils.dp2px(mContext, 255), 0, 0);
        thirdLogin.setLayoutParams(layoutThridParam);
        // The flag is read at click time, not build time, because the user can agree in the dialog
        // after the screen is built. If it is false, the button's key goes to the dialog so that
        // agreeing continues with the same login.
        thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckbox = FYStatusManager.getInstance().isisShanYanCheckbox();
                if (!isCheckbox) {
                    showPrivacyDialog("wechatlogin");
                } else {
                    NavigaterUtil.doOpenWeChatLogin();
                }
            }
        });
        thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckbox = FYStatusManager.getInstance().isisShanYanCheckbox();
                if (!isCheckbox) {
                    showPrivacyDialog("qqlogin");
                } else {
                    NavigaterUtil.doOpenQQLogin();
                }
            }
        });
        thirdLogin.findViewById(FYResUtils.getId("taptaplogin")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckbox = FYStatusManager.getInstance().isisShanYanCheckbox();
                if (!isCheckbox) {
                    showPrivacyDialog("taptaplogin");
                } else {
                    taptapLogin();
                }
            }
        });
        // The row is hidden only when all three enable switches are exactly 0. Neither this check
        // nor the later one ever sets the row back to visible.
        if (qqLogin == 0 && weChatLogin == 0 && tapLogin == 0) {
            thirdLogin.setVisibility(View.GONE);
        }
        String wxId = InitConfig.getInstance().getmWeixinAppId();
        String qqId = InitConfig.getInstance().getmQQAppId();
        String tapId = InitConfig.getInstance().getTaptapClientID();
        // TapTap needs its switch at 1 plus a non-empty client ID, client token and server URL.
        // For example, with the switch at 1 and an empty token the button is GONE.
        if (tapLogin == 1 && !FYStringUtils.isEmpty(tapId) && !FYStringUtils.isEmpty(clientToken) && !FYStringUtils.isEmpty(clientServerUrl)) {
            thirdLogin.findViewById(FYResUtils.getId("taptaplogin")).setVisibility(View.VISIBLE);
        } else {
            thirdLogin.findViewById(FYResUtils.getId("taptaplogin")).setVisibility(View.GONE);
        }

        // WeChat needs switch 1 and an app ID. If WeChat is not installed, the server's show
        // switch decides: with show 1 the button stays VISIBLE anyway, and with show 0 it is GONE.
        if (weChatLogin == 1 && !FYStringUtils.isEmpty(wxId)) {
            if (installWx) {
                thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setVisibility(View.VISIBLE);
            } else {
                // the wx is not installed   according the server show
                if (weChatShow == 1) {
                    thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setVisibility(View.VISIBLE);
                } else {
                    thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setVisibility(View.GONE);
                }
            }
        } else {
            thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setVisibility(View.GONE);
        }
        // Same rule for QQ, using the QQ app ID, whether QQ is installed and the QQ show switch.
        if (qqLogin == 1 && !FYStringUtils.isEmpty(qqId)) {
            if (installQQ) {
                thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setVisibility(View.VISIBLE);
            } else {
                //the qq is not installed  according the server show
                if (qqLoginShow == 1) {
                    thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setVisibility(View.VISIBLE);
                } else {
                    thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setVisibility(View.GONE);
                }
            }
        } else {
            thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setVisibility(View.GONE);
        }

        // if neither WeChat nor QQ is installed, neither is configured to show and TapTap is not
        // shown, hide the row
        if (!installQQ && !installWx && weChatShow == 0 && qqLoginShow == 0
                && thirdLogin.findViewById(FYResUtils.getId("taptaplogin")).getVisibility() != View.VISIBLE) {
            // When this check passes, the rules above have already made the WeChat and QQ buttons
            // GONE, so it removes a row with no visible button.
            thirdLogin.setVisibility(View.GONE);
        }
        // The SDK's own navigation bar and logo are hidden because the custom header takes their
        // place. The header and row get empty SDK click callbacks because their child buttons
        // carry their own listeners. The checkbox is hidden and starts unchecked. Within this
        // class only showPrivacyDialog sets the agreement flag to true, so in landscape that is
        // the only way it turns true here.
        return new ShanYanUIConfig.Builder()
                .setAuthNavHidden(true)
                .addCustomView(logoLayout, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {

                    }
                })
                .setLogoHidden(true)
                .setNumFieldOffsetY(50)
                .setNumFieldOffsetX(400)
                .setNumberSize(25)
                .setNumberBold(true)
                .setSloganOffsetY(90)
                .setSloganTextSize(13)
                .setStatusBarColor(Color.BLACK)
                .setStatusBarHidden(true)
                .setSloganOffsetX(408)
                .setLogBtnBackgroundColor(Color.parseColor(config.getThemeColor()))
                .setSloganTextColor(Color.parseColor("#B2B2B2"))
                .addCustomView(mPhoneLoginBtn, false, false, new ShanYanCustomInterface() {
                    // The phone button's tap arrives through the SDK callback. It records event
                    // 5002 first, then opens the login page with two fixed arguments, and it does
                    // not check the agreement flag the way the third-party buttons do.
                    @Override
                    public void onClick(Context context, View view) {
                        report5002EventId();
                        NavigaterUtil.doOpenLogin("shyanlogin", "twoPage");
                    }
                })
                .addCustomView(thirdLogin, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                    }
                })
                .setLogBtnOffsetY(130)
                .setLogBtnOffsetX(358)
                .setLogBtnHeight(45)
                .setLogBtnWidth(240)
                .setCheckBoxWH(18, 18)
                .setCheckedImgPath(checkDrawable)
                .setUncheckedImgPath(unCheckDrawable)
                .setcheckBoxOffsetXY(2, 9)
                .setPrivacyState(false)
                .setCheckBoxTipDisable(true)
                .setPrivacyStatusBarHidden(true)
                .setPrivacyOffsetBottomY(2)
                .setPrivacyOffsetX(130)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyFullScreen(true)
                .setPrivacyStatusBarHidden(true)
                .setVirtualKeyTransparent(true)
                .setPrivacyTextSize(11)
                .setAppPrivacyColor(Color.parseColor("#B2B2B2"), Color.parseColor("#666666"))
                .setOperatorPrivacyAtLast(true)
                .setAppPrivacyOne("用户协议 ", initModel.getService_url())
                .setAppPrivacyTwo("隐私协议 ", initModel.getPrivacy_url())
                .setPrivacyText("                                             点击查看 ", " ", " ", " ", " ")
                .setPrivacySmhHidden(false)
                .setCheckBoxHidden(true)
                .build();

    }


    /**
     * Portrait version of the same flow. The header spans the full width at 225dp tall, the phone
     * button is centered horizontally, and the row is full width. The SDK number, slogan and login
     * button are placed by Y offset only: 280, 320 and 345. Unlike landscape, the checkbox stays
     * visible.
     */
    public ShanYanUIConfig getPortraitConfig(Context mContext, final ShanYanUiConfigCallback configCallback) {
        String qqId = InitConfig.getInstance().getmQQAppId();
        String wxId = InitConfig.getInstance().getmWeixinAppId();
        String clientToken = InitConfig.getInstance().getClientToken();
        String clientServerUrl = InitConfig.getInstance().getClientServerUrl();
        // Same reset as landscape, so a rebuilt portrait screen also starts without agreement.
        FYStatusManager.getInstance().setisShanYanCheckbox(false);
        InitConfig config = InitConfig.getInstance();
        InitModel initModel = FYModelManager.getInstance().getOnInitModel();
        Drawable checkDrawable = mContext.getResources().getDrawable(FYResUtils.getDrawableId("fy_checkbox"));
        Drawable unCheckDrawable = mContext.getResources().getDrawable(FYResUtils.getDrawableId("fy_uncheckbox"));
        // tint the checked box with the theme color
        checkDrawable.setColorFilter(Color.parseColor(config.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        // This uses a different header layout from landscape, with full width and a fixed 225dp
        // height, and no alignment rule because it already spans the width.
        logoLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(FYResUtils.getLayoutId("fy_shanyan_logo_view"), null);
        RelativeLayout.LayoutParams baseLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AbScreenUtils.dp2px(FYAPP.getInstance().getApplication(), 225));
        logoLayout.setLayoutParams(baseLayoutParam);
        // As in landscape, the caller is told first and the authorization page is closed second.
        logoLayout.findViewById(FYResUtils.getId("iv_back_relayout")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configCallback.result(800001, 800000, "关闭闪验证");
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        Drawable drawable = FYPDrawableUtil.getDrawable(FYAPP.getInstance().getApplication(),
                1, 100, Color.parseColor(config.getThemeColor()));
        Button mPhoneLoginBtn = new Button(mContext);
        mPhoneLoginBtn.setText("其他手机号登录");
        mPhoneLoginBtn.setTextColor(Color.parseColor(config.getThemeColor()));
        mPhoneLoginBtn.setBackground(drawable);
        mPhoneLoginBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(FYAPP.getInstance().getApplication(), 240),
                AbScreenUtils.dp2px(FYAPP.getInstance().getApplication(), 45));
        // The button is centered with a 400dp top margin, which puts it below the SDK login button
        // at Y offset 345. It shares that button's 240 width.
        layoutParams.setMargins(0, AbScreenUtils.dp2px(mContext, 400), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mPhoneLoginBtn.setLayoutParams(layoutParams);

        mPhoneLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        int qqLogin = initModel.getEnable_qq_login();
        int weChatLogin = initModel.getEnable_wechat_login();
        boolean installQQ = NavigaterUtil.installQQ();
        boolean installWx = NavigaterUtil.installWechat();
        int qqLoginShow = initModel.getEnable_show_qq_login();
        int weChatShow = initModel.getEnable_show_wechat_login();
        // The row spans the width with a 490dp top margin, below the phone button. Each button
        // inside it centers according to the inflated layout.
        thirdLogin = (LinearLayout) LayoutInflater.from(mContext).inflate(FYResUtils.getLayoutId("fy_shanyan_thridlogin"), null);
        LinearLayout.LayoutParams layoutThridParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutThridParam.setMargins(0, AbScreenUtils.dp2px(mContext, 490), 0, 0);
        thirdLogin.setLayoutParams(layoutThridParam);
        // Same click rule as landscape: the flag is read at tap time, and the button's key goes to
        // the dialog when agreement is missing.
        thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckbox = FYStatusManager.getInstance().isisShanYanCheckbox();
                if (!isCheckbox) {
                    showPrivacyDialog("wechatlogin");
                } else {
                    NavigaterUtil.doOpenWeChatLogin();
                }
            }
        });
        thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckbox = FYStatusManager.getInstance().isisShanYanCheckbox();
                if (!isCheckbox) {
                    showPrivacyDialog("qqlogin");
                } else {
                    NavigaterUtil.doOpenQQLogin();
                }
            }
        });
        thirdLogin.findViewById(FYResUtils.getId("taptaplogin")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckbox = FYStatusManager.getInstance().isisShanYanCheckbox();
                if (!isCheckbox) {
                    showPrivacyDialog("taptaplogin");
                } else {
                    taptapLogin();
                }
            }
        });
        // Here the TapTap switch is read later than in landscape, but still before the all-zero
        // check below, which needs it.
        int tapLogin = initModel.getEnable_taptap_login();
        String tapId = InitConfig.getInstance().getTaptapClientID();

        if (tapLogin == 1 && !FYStringUtils.isEmpty(tapId) && !FYStringUtils.isEmpty(clientToken) && !FYStringUtils.isEmpty(clientServerUrl)) {
            thirdLogin.findViewById(FYResUtils.getId("taptaplogin")).setVisibility(View.VISIBLE);
        } else {
            thirdLogin.findViewById(FYResUtils.getId("taptaplogin")).setVisibility(View.GONE);
        }

        // Exactly as in landscape, only all three switches at 0 hide the row here, and nothing
        // re-shows it afterwards.
        if (qqLogin == 0 && weChatLogin == 0 && tapLogin == 0) {
            thirdLogin.setVisibility(View.GONE);
        }
        // WeChat visibility follows the same rule as landscape: switch 1 and an app ID are
        // required, and the show switch decides when WeChat is not installed.
        if (weChatLogin == 1 && !FYStringUtils.isEmpty(wxId)) {
            if (installWx) {
                thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setVisibility(View.VISIBLE);
            } else {
                if (weChatShow == 1) {
                    thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setVisibility(View.VISIBLE);
                } else {
                    thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setVisibility(View.GONE);
                }
            }
        } else {
            thirdLogin.findViewById(FYResUtils.getId("wechatlogin")).setVisibility(View.GONE);
        }
        // QQ follows the same rule, using the QQ ID, whether QQ is installed and the QQ show
        // switch.
        if (qqLogin == 1 && !FYStringUtils.isEmpty(qqId)) {
            if (installQQ) {
                thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setVisibility(View.VISIBLE);
            } else {
                if (qqLoginShow == 1) {
                    thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setVisibility(View.VISIBLE);
                } else {
                    thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setVisibility(View.GONE);
                }
            }
        } else {
            thirdLogin.findViewById(FYResUtils.getId("qqlogin")).setVisibility(View.GONE);
        }

        // Hides the whole row when neither app is installed, neither show switch is on and TapTap
        // is not shown.
        if (!installQQ && !installWx && weChatShow == 0 && qqLoginShow == 0
                && thirdLogin.findViewById(FYResUtils.getId("taptaplogin")).getVisibility() != View.VISIBLE) {
            thirdLogin.setVisibility(View.GONE);
        }

        // The status bar stays visible and transparent, while the privacy page hides its own bar. The
        // checkbox is visible here, unlike in landscape, and starts unchecked.
        return new ShanYanUIConfig.Builder()
                .setAuthNavHidden(true)
                .addCustomView(logoLayout, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {

                    }
                })
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarHidden(false)
                .setPrivacyStatusBarHidden(true)
                .setVirtualKeyTransparent(true)
                .setLogoHidden(true)
                .setNumFieldOffsetY(280)
                .setNumberSize(25)
                .setNumberBold(true)
                .setSloganOffsetY(320)
                .setSloganTextSize(13)
                .setLogBtnWidth(240)
                .setLogBtnBackgroundColor(Color.parseColor(config.getThemeColor()))
                .setSloganTextColor(Color.parseColor("#B2B2B2"))
                .addCustomView(mPhoneLoginBtn, false, false, new ShanYanCustomInterface() {
                    // Same as landscape: event 5002 is recorded, then the phone login page opens,
                    // with no agreement check.
                    @Override
                    public void onClick(Context context, View view) {
                        report5002EventId();
                        NavigaterUtil.doOpenLogin("shyanlogin", "twoPage");
                    }
                })
                .addCustomView(thirdLogin, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {

                    }
                })
                .setLogBtnOffsetY(345)
                .setCheckBoxWH(18, 18)
                .setCheckedImgPath(checkDrawable)
                .setUncheckedImgPath(unCheckDrawable)
                .setcheckBoxOffsetXY(16, 6)
                .setCheckBoxMargin(0, 4, 10, 10)
                .setPrivacyState(false)
                .setCheckBoxTipDisable(true)
                .setPrivacyStatusBarHidden(true)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyOffsetX(30)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyTextSize(13)
                .setAppPrivacyColor(Color.parseColor("#B2B2B2"), Color.parseColor("#666666"))
                .setOperatorPrivacyAtLast(true)
                .setAppPrivacyOne("用户协议 ", initModel.getService_url())
                .setAppPrivacyTwo("隐私协议 ", initModel.getPrivacy_url())
                .setPrivacyText("我已阅读并同意", " ", " ", " ", " ")
                .setPrivacySmhHidden(false)
                .build();


    }


    /**
     * Shows the agreement dialog on the top activity. Agreeing records consent in both the SDK
     * checkbox and FYStatusManager, then starts the login named by action. Refusing only records
     * event 5007 with "0", so the user stays on the screen with agreement still false.
     */
    private void showPrivacyDialog(final String action) {
        Map<String, String> map = FYPShanYanManager.getInstance().getOperatorInfo();
        String protocolName = String.valueOf(map.get("protocolName"));
        String protocolUrl = String.valueOf(map.get("protocolUrl"));
        // The dialog body is a fixed prefix followed by the HTML links from initHtmlText.
        // setLinkWeb(true) below makes those links clickable.
        String content = initHtmlText();
        int length = content.length();
        String content1 = "请阅读并同意  " + content;
        Drawable mSureDraw = FYPDrawableUtil.getDrawable(FYAPP.getInstance().getApplication(),
                1, 100, Color.parseColor(InitConfig.getInstance().getThemeColor()));
        Drawable mCancelDraw = FYPDrawableUtil.getDrawable(FYAPP.getInstance().getApplication(),
                1, 100, Color.parseColor("#ff999999"));
        FYSmallPoPDialog mDialog = new FYSmallPoPDialog();
        mDialog.setTitleStr("用户协议及隐私保护");
        mDialog.setTitleSize(16);
        mDialog.setTitleColor("#ff333333");
        mDialog.setContentStr(content1);
        mDialog.setmSureStr("同意并继续");
        mDialog.setmCancelStr("不同意");
        mDialog.setmCancelColor("#999999");
        mDialog.setContent2Str("我们将严格保护你的个人信息安全");
        mDialog.setmSureColor(InitConfig.getInstance().getThemeColor());
        mDialog.setLinkWeb(true);
        mDialog.setStartLen(6);
        mDialog.setmSuredrawabe(mSureDraw);
        mDialog.setmCanceldrawabe(mCancelDraw);
        mDialog.setContentLeft(true);
        mDialog.setOnContinueCancelClick(new FYSmallPoPDialog.OnContinueCancelClick() {
            @Override
            public void onContinueClicked(String str) {
                // Only "qqlogin" and "taptaplogin" are matched. Every other action, including
                // "wechatlogin", falls through to the WeChat branch.
                if ("qqlogin".equals(action)) {
                    // Both the SDK checkbox and the shared flag are set before the login starts,
                    // so the checkbox shows as ticked and later third-party taps skip the dialog.
                    OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                    FYStatusManager.getInstance().setisShanYanCheckbox(true);
                    NavigaterUtil.doOpenQQLogin();
                } else if ("taptaplogin".equals(action)) {
                    OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                    FYStatusManager.getInstance().setisShanYanCheckbox(true);
                    taptapLogin();
                } else {
                    OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                    FYStatusManager.getInstance().setisShanYanCheckbox(true);
                    NavigaterUtil.doOpenWeChatLogin();
                }
                // The agree result is recorded after the login has been started, whichever of the
                // three branches ran.
                report5007EventId("1");
            }

            @Override
            public void onCancelClicked(String str) {
                report5007EventId("0");
            }
        });

        // Tapping a link in the body opens its URL in an external browser through NavigaterUtil,
        // not inside the dialog.
        mDialog.setOnContinueWebClickClick(new FYSmallPoPDialog.OnContinueWebClick() {
            @Override
            public void onContinueClicked(String url) {
                NavigaterUtil.openBrowser(url);
            }
        });
        // Attaches to the current top activity's fragment manager with an empty tag, so a top
        // activity must exist when a third-party button is tapped.
        mDialog.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
        // Event 5006 is recorded once for each dialog, after show has been called.
        report5006EventId();
    }

    /**
     * Builds the agreement and privacy links from the init model's service and privacy URLs for
     * the dialog body.
     */
    private String initHtmlText() {
        InitModel initModel = FYModelManager.getInstance().getOnInitModel();
        // The URLs go into single-quoted href values without escaping, and by Java string
        // concatenation a null URL becomes the text "null".
        String firstUrl = "<a href='" + initModel.getService_url() + "'> 《用户协议》 </a>";
        String secondUrl = " 和<a href='" + initModel.getPrivacy_url() + "'> 《隐私协议》 </a>";
        String url = firstUrl + secondUrl;
        if (url.length() > 2) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Records event 5002 with empty properties each time the other-phone button is tapped on
     * either screen.
     */
    private void report5002EventId() {
        FYPPointReportModel model = new FYPPointReportModel();
        model.setEventId("5002");
        model.setEventName("switch_phone");
        model.setProperties("");
        FYPPointReport.getInstance().track(model);
    }

    /**
     * Records event 5006 with empty properties each time the privacy dialog is shown.
     */
    private void report5006EventId() {
        FYPPointReportModel model = new FYPPointReportModel();
        model.setEventId("5006");
        model.setEventName("privacy_start");
        model.setProperties("");
        FYPPointReport.getInstance().track(model);
    }

    /**
     * Records the dialog answer as event 5007. For example, info "1" gives properties
     * {"privacy_result":"1"}, and "0" is used for refusal.
     */
    private void report5007EventId(String info) {
        Map<String, String> map = new HashMap();
        map.put("privacy_result", info);
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        FYPPointReportModel model = new FYPPointReportModel();
        model.setEventId("5007");
        model.setEventName("privacy_result");
        model.setProperties(jsonStr);
        FYPPointReport.getInstance().track(model);
    }

    /**
     * Starts a TapTap login through TapTapController with a listener that handles the results.
     * Success and undo close the authorization page and notify the login and history listeners.
     * Extend, cancel, error and server error have empty bodies, so the screen stays as it is.
     */
    private void taptapLogin() {
        ITapTapLoginActionListener loginActionListener = new ITapTapLoginActionListener() {
            @Override
            public void onLoginExtend(Map<String, String> map) {

            }

            @Override
            public void onLoginSuccess(LoginModel mLoginModel, String from) {
                // The login result is stored before the page closes and before any listener is
                // notified.
                FYCallBackActionManager.getInstance().setLoginSuccessInfo(mLoginModel, from);
                FYPShanYanManager.getInstance().finishAuthActivity();
                // Each listener is called only if one is registered, and each receives its own new
                // empty map.
                if (FYPLoginActivityManager.getInstance().getListener() != null) {
                    Map<String, Object> callbackResultMap = new HashMap<>();
                    FYPLoginActivityManager.getInstance().getListener().result(callbackResultMap);
                }
                if (FYPHistoryActivityManager.getInstance().getListener() != null) {
                    Map<String, Object> callbackResultMap = new HashMap<>();
                    FYPHistoryActivityManager.getInstance().getListener().result(callbackResultMap);
                }
            }

            @Override
            public void onLoginCancel(String s) {

            }

            @Override
            public void onLoginError(Map<String, String> code) {

            }

            @Override
            public void onServerError(String msg) {

            }

            @Override
            public void onUndo(UndoModel undoModel) {
                // Undo follows the same close-and-notify steps as success but does not store a
                // login result.
                FYPShanYanManager.getInstance().finishAuthActivity();
                if (FYPLoginActivityManager.getInstance().getListener() != null) {
                    Map<String, Object> callbackResultMap = new HashMap<>();
                    FYPLoginActivityManager.getInstance().getListener().result(callbackResultMap);
                }
                if (FYPHistoryActivityManager.getInstance().getListener() != null) {
                    Map<String, Object> callbackResultMap = new HashMap<>();
                    FYPHistoryActivityManager.getInstance().getListener().result(callbackResultMap);
                }
                // The undo dialog comes last, after the authorization page has been closed, and is
                // tagged with the "taptap" source.
                NavigaterUtil.doLoginUndoDialog(undoModel, "taptap");
            }
        };
        new TapTapController().loginAction(loginActionListener);
    }
}
