/*
 * Sends every platform call as a signed request to the FY_SERVER_URL base through one FYVolley.
 * request adds app_id and channel_id, signs the map with the app key, sends it and wraps the reply
 * in a ServiceResponse for the listener. The TapTap helpers only build their parameter maps and
 * route through request, while InitConfig and FYPTrack call request directly.
 */
package com.brivania.platform.service;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.listener.HttpServiceListener;
import com.brivania.platform.model.ServiceResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台服务器请求：向FY_SERVER_URL发送带签名的POST，返回解析为ServiceResponse
 */
public class HttpService {

    private static HttpService instance;
    private final FYVolley volley = new FYVolley(1);

    public static HttpService getInstance() {
        if (instance == null) {
            instance = new HttpService();
        }
        return instance;
    }

    public void taptapLogin(String accessToken, String macKey, HttpServiceListener listener) {
        request("/sdk/taptapLogin", taptapParams(accessToken, macKey, null), listener);
    }

    public void taptapCheckBind(String accessToken, String macKey, String token, HttpServiceListener listener) {
        request("/sdk/taptapCheckBind", taptapParams(accessToken, macKey, token), listener);
    }

    public void taptapBind(String accessToken, String macKey, String token, HttpServiceListener listener) {
        request("/sdk/taptapBind", taptapParams(accessToken, macKey, token), listener);
    }

    /**
     * token is left out when null, so taptapLogin sends only access_token and mac_key, while
     * check-bind and bind also send token.
     */
    private Map<String, String> taptapParams(String accessToken, String macKey, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("mac_key", macKey);
        if (token != null) {
            params.put("token", token);
        }
        return params;
    }

    /**
     * 加上app_id、channel_id与签名后发送；listener可为null
     */
    public void request(String path, Map<String, String> params, final HttpServiceListener listener) {
        FYCoreConfigManager config = FYCoreConfigManager.getInstance();
        // This writes into the caller's map, so the map must be mutable and is changed for the
        // caller too; every caller here passes a new HashMap.
        params.put("app_id", config.FY_GAME_APPID);
        params.put("channel_id", config.FY_GAME_CHANNELID);
        // Signing happens after app_id and channel_id are added, so the signature covers them;
        // sign is put only after it has been computed, so it is not part of its own input.
        params.put("sign", FYSignUtils.sign(params, config.FY_GAME_APPKEY));
        volley.request(config.getConfig("FY_SERVER_URL") + path, params, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean success, String result, Map xheader) {
                if (listener != null) {
                    // A failed call passes null, which ServiceResponse turns into status -1 with
                    // its network-failure message; when the listener is null the reply is dropped.
                    listener.result(new ServiceResponse(success ? FYJSONUtils.jsonToJSONObject(result) : null));
                }
            }
        });
    }
}
