/*
 * Reads platform settings from FYCoreConfigManager by fixed keys and runs SDK startup. init sends
 * the init request through HttpService and, when the reply status is 0, stores the parsed
 * InitModel in FYModelManager. TapTap is set up straight away from the client id, token and server
 * url keys. The model arrives asynchronously, so FYModelManager can still hold null after init
 * returns.
 */
package com.brivania.platform.config;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.businiss.login.taptaplogin.TapTapController;
import com.brivania.platform.listener.HttpServiceListener;
import com.brivania.platform.manager.FYModelManager;
import com.brivania.platform.model.InitModel;
import com.brivania.platform.model.ServiceResponse;
import com.brivania.platform.service.HttpService;
import com.brivania.platform.util.GsonUtil;

import java.util.HashMap;

/**
 * 平台配置(fy_config.json)与初始化
 */
public class InitConfig {

    private static InitConfig instance;

    public static InitConfig getInstance() {
        if (instance == null) {
            instance = new InitConfig();
        }
        return instance;
    }

    /**
     * 向服务器获取InitModel；配置了TapTap client id时初始化TapTap
     */
    public void init() {
        // The empty map is filled with app_id, channel_id and sign by HttpService.request before
        // it is sent.
        HttpService.getInstance().request("/sdk/init", new HashMap<String, String>(), new HttpServiceListener() {
            @Override
            public void result(ServiceResponse serviceResponse) {
                // Any other status, including -1 for a failed request, leaves any earlier
                // InitModel in place.
                if (serviceResponse.getStatus() == 0) {
                    // getDataValue returns the raw JSON value, and String.valueOf turns a nested
                    // object back into JSON text for Gson.
                    FYModelManager.getInstance().setOnInitModel(new GsonUtil().getGson()
                            .fromJson(String.valueOf(serviceResponse.getDataValue("data")), InitModel.class));
                }
            }
        });
        // Runs as soon as the request is queued, without waiting for the init reply, and is
        // skipped when the client id key is empty.
        if (!FYStringUtils.isEmpty(getTaptapClientID())) {
            new TapTapController().initAction(getTaptapClientID(), getClientToken(), getClientServerUrl());
        }
    }

    public String getThemeColor() {
        return FYCoreConfigManager.getInstance().getConfig("FY_THEME_COLOR");
    }

    public String getClientToken() {
        return FYCoreConfigManager.getInstance().getConfig("FY_TAPTAP_CLIENT_TOKEN");
    }

    public String getClientServerUrl() {
        return FYCoreConfigManager.getInstance().getConfig("FY_TAPTAP_SERVER_URL");
    }

    public String getmWeixinAppId() {
        return FYCoreConfigManager.getInstance().getConfig("FY_WX_APPID");
    }

    public String getmQQAppId() {
        return FYCoreConfigManager.getInstance().getConfig("FY_QQ_APPID");
    }

    public String getTaptapClientID() {
        return FYCoreConfigManager.getInstance().getConfig("FY_TAPTAP_CLIENT_ID");
    }
}
