/*
 * Drives TapTap sign-in and account binding through the TapTap bootstrap SDK and the platform HTTP
 * service. initAction configures the SDK with the app context and credentials; loginAction and
 * BindAction then open TapTap authorization, read the current access token and its mac key, and
 * send both to the server. Login replies become a LoginModel or UndoModel for the login listener,
 * while binding sends a check request and, only on status 0, the bind request itself. Each path
 * also sends analytics: point reports 5004, 5005 and 5017, and track records with id 40015.
 */
package com.brivania.platform.businiss.login.taptaplogin;

import com.brivania.core.base.FYAPP;
import com.brivania.core.gson.Gson;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.businiss.report.FYPPointReport;
import com.brivania.platform.listener.HttpServiceListener;
import com.brivania.platform.manager.FYCallBackActionManager;
import com.brivania.platform.manager.FYModelManager;
import com.brivania.platform.model.FYPPointReportModel;
import com.brivania.platform.model.LoginModel;
import com.brivania.platform.model.LogoutModel;
import com.brivania.platform.model.ServiceResponse;
import com.brivania.platform.model.UndoModel;
import com.brivania.platform.model.UserExitModel;
import com.brivania.platform.service.HttpService;
import com.brivania.platform.track.FYPTrack;
import com.brivania.platform.track.FYPTrackInfo;
import com.brivania.platform.util.GsonUtil;
import com.brivania.platform.widget.FYToast;
import com.brivania.platform.widget.LoadingDialog;
import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.entities.TapConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * taptap的登录
 */
public class TapTapController {


    /**
     * Set from the server's "data" payload each time a login reply has status 0; it is passed to
     * the listener and the success report in the same callback.
     */
    LoginModel loginModel;
    /**
     * Shared by all login attempts, so a second loginAction replaces it and later callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    private LoadingDialog loadingDialog;
    Gson gson;
    GsonUtil gsonUtil;

    {
        // The instance initializer builds the Gson used to parse login and undo payloads, so every
        // constructor gets it before any callback runs.
        gsonUtil = new GsonUtil();
        gson = gsonUtil.getGson();
    }

    /**
     * 功能描述: 初始化
     *
     * @return void
     */
    public void initAction(String clientId, String clientToken, String serverUrl) {
        // The region type is passed as the literal 0, and the SDK is given the application context
        // rather than an activity.
        TapConfig tapConfig = new TapConfig.Builder()
                .withAppContext(FYAPP.getInstance().getApplication())
                .withClientId(clientId)
                .withClientToken(clientToken)
                .withServerUrl(serverUrl)
                .withRegionType(0)
                .build();
        // Bootstrap is started against the current top activity, so it needs a foreground activity
        // when called.
        TapBootstrap.init(FYAPP.getInstance().getTopActivity(), tapConfig);

    }

    /**
     * 功能描述: 登录授权
     *
     * @param taptapListener:
     * @return void
     */
    public void loginAction(final ITapTapLoginActionListener taptapListener) {
        // The dialog is shown before authorization starts and is dismissed in both SDK callbacks,
        // but not by the server reply.
        loadingDialog = new LoadingDialog(FYAPP.getInstance().getTopActivity());
        loadingDialog.show();
        // Requests only the "public_profile" scope; on success the SDK's current access token, not
        // the TDSUser argument, supplies the credentials.
        TDSUser.loginWithTapTap(FYAPP.getInstance().getTopActivity(), new Callback<TDSUser>() {
            @Override
            public void onSuccess(TDSUser tdsUser) {
                // The token and mac key are read from the helper's current token, so both come
                // from the authorization that just finished.
                AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
                String access_token = accessToken.access_token;
                //解析得到mac_key
                String access_token_mac_key = accessToken.mac_key;

                // Sends the server request, which returns at once; the dialog is closed right
                // after, without waiting for the server reply.
                getLoginServiceResponse(access_token, access_token_mac_key, taptapListener);
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(TapError tapError) {
                // Error code 36869 is treated as the user cancelling, which calls onLoginCancel
                // and reports nothing; every other code is an error.
                FYLog.d("TapError_error_code" + tapError.code);
                if (tapError.code == 36869) {
                    taptapListener.onLoginCancel("taptap取消登录");
                    FYToast.show("取消授权");
                } else {
                    // The SDK error's JSON, converted to a string, is the only entry in the map
                    // passed to onLoginError.
                    Map<String, String> map = new HashMap<>();
                    map.put("message", String.valueOf(tapError.toJSON()));

                    taptapListener.onLoginError(map);

                    //上报log
                    ServiceResponse serviceResponse = new ServiceResponse();
                    serviceResponse.setMessage(tapError.toJSON());
                    reportLoginFalse(serviceResponse);

                    loadingDialog.dismiss();
                    FYToast.show("授权失败");
                }
                // Reached on both branches, so the dialog is dismissed on cancel as well as on
                // error.
                loadingDialog.dismiss();
            }
        }, "public_profile");

        // The login_start report is sent as soon as authorization is started, without waiting for
        // either callback.
        report5004EventId("7");
    }

    /**
     * Exchanges the TapTap credentials for a platform login; an empty token or mac key ends the
     * flow here and no listener method is called.
     */
    private void getLoginServiceResponse(String access_token, String access_token_mac_key, final ITapTapLoginActionListener actionListener) {
        if (FYStringUtils.isEmpty(access_token)) {
            return;
        }
        if (FYStringUtils.isEmpty(access_token_mac_key)) {
            return;
        }
        // The reply is routed on its status: 0 is success, 3101611 gives an UndoModel, and any
        // other value is a server error.
        HttpService.getInstance().taptapLogin(access_token, access_token_mac_key, new HttpServiceListener() {
            @Override
            public void result(ServiceResponse serviceResponse) {
                if (serviceResponse.getStatus() == 0) {
                    // The "data" value is turned back into a JSON string with String.valueOf
                    // before Gson parses it into the model.
                    String loginJsonString = String.valueOf(serviceResponse.getDataValue("data"));
                    loginModel = gson.fromJson(loginJsonString, LoginModel.class);
                    // The listener is told first, then the 5005 point report and the 40015 success
                    // track record are sent.
                    actionListener.onLoginSuccess(loginModel, "taptap");

                    report5005EventId("7");


                    reportLoginSuccess(loginModel);

                } else if (serviceResponse.getStatus() == 3101611) {

                    // For status 3101611 the same "data" field is parsed as an UndoModel, and the
                    // listener gets onUndo instead of onLoginSuccess.
                    String loginJsonString = String.valueOf(serviceResponse.getDataValue("data"));
                    UndoModel undoModel = gson.fromJson(loginJsonString, UndoModel.class);
                    actionListener.onUndo(undoModel);

                    reportLoginUndo(undoModel);
                } else {
                    // The server message is shown as a toast, passed to onServerError and logged
                    // as a failed login with code "1".
                    FYToast.show(serviceResponse.getMessage());
                    actionListener.onServerError(serviceResponse.getMessage());

                    reportLoginFalse(serviceResponse);
                }
            }
        });
    }

    /**
     * The first step of binding asks the server whether the TapTap account can be bound to the
     * logged-in user, whose token comes from FYModelManager.
     */
    private void getCheckBindServiceResponse(String access_token, String access_token_mac_key, final ITapTapBindActionListener actionListener) {
        if (FYStringUtils.isEmpty(access_token)) {
            return;
        }
        if (FYStringUtils.isEmpty(access_token_mac_key)) {
            return;
        }
        // Needs an existing login model in FYModelManager; its token names the account that the
        // TapTap identity is bound to.
        String token = FYModelManager.getInstance().getLoginModel().getToken();
        HttpService.getInstance().taptapCheckBind(access_token, access_token_mac_key, token, new HttpServiceListener() {
            @Override
            public void result(ServiceResponse serviceResponse) {
                // Only status 0 moves on to the bind request, reusing the same token and mac key.
                if (serviceResponse.getStatus() == 0) {
                    getBindServiceResponse(access_token, access_token_mac_key, actionListener);
                } else if (serviceResponse.getStatus() == 3110617) {
                    // Status 3110617 becomes a LogoutModel with that fixed code and the server
                    // message, sent to onLogoutSuccess.
                    LogoutModel model = new LogoutModel();
                    model.setCode(3110617);
                    model.setMessage(serviceResponse.getMessage());
                    actionListener.onLogoutSuccess(model);
                } else if (serviceResponse.getStatus() == 3101611 || serviceResponse.getStatus() == 3101612) {
                    // Statuses 3101611 and 3101612 become a UserExitModel with the status as its
                    // code, sent to onExit.
                    UserExitModel model = new UserExitModel();
                    model.setCode(serviceResponse.getStatus());
                    model.setMessage(serviceResponse.getMessage());
                    actionListener.onExit(model);
                } else if (serviceResponse.getStatus() == 3101408 || serviceResponse.getStatus() == 3101410) {
                    // Statuses 3101408 and 3101410 are handled like the branch above: a
                    // UserExitModel sent to onExit.
                    UserExitModel model = new UserExitModel();
                    model.setCode(serviceResponse.getStatus());
                    model.setMessage(serviceResponse.getMessage());
                    actionListener.onExit(model);
                } else {
                    // Any other status shows the message and calls onBindError; no analytics are
                    // sent on this path.
                    FYToast.show(serviceResponse.getMessage());
                    actionListener.onBindError(serviceResponse.getMessage());
                }
            }
        });
    }

    /**
     * Performs the bind once the check has passed, again with the logged-in user's token.
     */
    private void getBindServiceResponse(String access_token, String access_token_mac_key, final ITapTapBindActionListener actionListener) {
        if (FYStringUtils.isEmpty(access_token)) {
            return;
        }
        if (FYStringUtils.isEmpty(access_token_mac_key)) {
            return;
        }
        String token = FYModelManager.getInstance().getLoginModel().getToken();
        HttpService.getInstance().taptapBind(access_token, access_token_mac_key, token, new HttpServiceListener() {
            @Override
            public void result(ServiceResponse serviceResponse) {

                // Success builds a raw map with code 0 and a result text, toasts, then sends
                // report 5017 with result "1" and type "1".
                if (serviceResponse.getStatus() == 0) {
                    Map map = new HashMap();
                    map.put("code", 0);
                    map.put("result", "成功");
                    actionListener.onBindSuccess(map);
                    FYToast.show("绑定成功");

                    //上报埋点
                    report5017EventId("1", "1");
                } else if (serviceResponse.getStatus() == 3110617) {
                    // On 3110617 the listener gets a logout model, and FYCallBackActionManager is
                    // also given the message as a bind failure.
                    LogoutModel model = new LogoutModel();
                    model.setCode(3110617);
                    model.setMessage(serviceResponse.getMessage());
                    actionListener.onLogoutSuccess(model);
                    FYCallBackActionManager.getInstance().setBindFail(serviceResponse.getMessage());
                } else {
                    // Any other status shows the server message, passes it to onBindError, and
                    // records it as a bind failure in FYCallBackActionManager.
                    String message = serviceResponse.getMessage();
                    FYToast.show(message);
                    actionListener.onBindError(message);
                    FYCallBackActionManager.getInstance().setBindFail(serviceResponse.getMessage());
                }
            }
        });
    }

    /**
     * 功能描述: 绑定授权
     *
     * @return void
     */
    public void BindAction(final ITapTapBindActionListener bindTapTapActionListener) {
        // Unlike loginAction, no loading dialog is shown and no start report is sent.
        TDSUser.loginWithTapTap(FYAPP.getInstance().getTopActivity(), new Callback<TDSUser>() {
            @Override
            public void onSuccess(TDSUser tdsUser) {
                AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
                String access_token = accessToken.access_token;
                //解析得到mac_key
                String access_token_mac_key = accessToken.mac_key;
                // Starts the check-then-bind chain; the bind listener receives the final result
                // from one of the two server callbacks.
                getCheckBindServiceResponse(access_token, access_token_mac_key, bindTapTapActionListener);
            }

            @Override
            public void onFail(TapError tapError) {

                // Code 36869 counts as a cancelled bind: onBindCancel is called and report 5017 is
                // sent with result "0", type "1".
                if (tapError.code == 36869) {
                    bindTapTapActionListener.onBindCancel("taptap取消绑定");
                    FYToast.show("取消授权");

                    //上报埋点
                    report5017EventId("0", "1");
                } else {
                    // Other SDK errors go to onBindError as the error JSON text, and are also
                    // logged through the login-failure track record.
                    bindTapTapActionListener.onBindError(String.valueOf(tapError.toJSON()));

                    //上报log
                    ServiceResponse serviceResponse = new ServiceResponse();
                    serviceResponse.setMessage(tapError.toJSON());
                    reportLoginFalse(serviceResponse);

                    FYToast.show("授权失败");
                }
            }
        }, "public_profile");

    }

    /**
     * 功能描述: 登录成功回调
     *
     * @return void
     */
    private void report5005EventId(String mode) {
        // For mode "7" the properties string is the JSON object {"mode":"7"} under event 5005,
        // login_result.
        FYPPointReportModel pPointReportModel = new FYPPointReportModel();
        Map<String, String> prop_json = new HashMap<String, String>();
        prop_json.put("mode", mode);
        JSONObject jsonObject = new JSONObject(prop_json);
        String properties = jsonObject.toString();
        pPointReportModel.setEventId("5005");
        pPointReportModel.setEventName("login_result");
        pPointReportModel.setProperties(properties);

        FYPPointReport.getInstance().track(pPointReportModel);
    }

    /**
     * Drops a null record; otherwise it forwards the record unchanged to FYPTrack.
     */
    private void track(FYPTrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }
        FYPTrack.getInstance().track(trackInfo);
    }


    /**
     * 上报登录成功回调第一层埋点
     *
     * @param loginModel
     */
    private void reportLoginSuccess(LoginModel loginModel) {
        //正常登录成功
        FYPTrackInfo trackInfo = new FYPTrackInfo();
        // Id 40015, desc login_result and level 1 are the same in the success, undo and failure
        // records, so they differ only in their extra JSON.
        trackInfo.setId("40015");
        trackInfo.setDesc("login_result");
        trackInfo.setLevel("1");

        // The certification status is stored under the key "IsCertificate", beside the union and
        // open ids, with code "0".
        Map<String, Object> map = new HashMap<>();
        map.put("unionId", loginModel.getUnion_id());
        map.put("openId", loginModel.getOpen_id());
        map.put("IsCertificate", loginModel.getCertification_status());
        map.put("message", "登录成功");
        map.put("code", "0");
        trackInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(map)));

        FYPTrack.getInstance().track(trackInfo);
    }

    /**
     * 上报登录undo返回回调第一层埋点
     *
     * @param undoModel
     */
    private void reportLoginUndo(UndoModel undoModel) {
        // The undo record carries only the union id, the message and code "0", the same code as a
        // successful login.
        FYPTrackInfo trackInfo = new FYPTrackInfo();
        trackInfo.setId("40015");
        trackInfo.setDesc("login_result");
        trackInfo.setLevel("1");

        Map<String, String> map = new HashMap<>();
        map.put("unionId", undoModel.getUnion_id());
        map.put("message", "账号处于冷静期");
        map.put("code", "0");
        trackInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(map)));

        FYPTrack.getInstance().track(trackInfo);
    }

    /**
     * 上报登录onServerError回调第一层埋点
     *
     * @param serviceResponse
     */
    private void reportLoginFalse(ServiceResponse serviceResponse) {
        // Used for both SDK authorization errors and server errors; its extra holds just the
        // message and code "1".
        FYPTrackInfo trackInfo = new FYPTrackInfo();
        trackInfo.setId("40015");
        trackInfo.setDesc("login_result");
        trackInfo.setLevel("1");

        Map<String, String> map = new HashMap<>();
        map.put("message", serviceResponse.getMessage());
        map.put("code", "1");
        trackInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(map)));

        FYPTrack.getInstance().track(trackInfo);
    }


    /**
     * 功能描述: 绑定结果回调埋点
     *
     * @return void
     */
    private void report5017EventId(String result, String type) {

        // For a successful bind this holds result "1", type "1", mode "4" and trigger_type "1";
        // only result and type come from the caller.
        Map<String, String> prop_json = new HashMap<String, String>();
        prop_json.put("result", result);
        prop_json.put("type", type);
        prop_json.put("mode", "4");
        prop_json.put("trigger_type", "1");
        JSONObject jsonObject = new JSONObject(prop_json);
        String properties = jsonObject.toString();
        FYPPointReportModel pPointReportModel = new FYPPointReportModel();
        pPointReportModel.setEventId("5017");
        pPointReportModel.setEventName("binding_change_result");
        pPointReportModel.setProperties(properties);

        FYPPointReport.getInstance().track(pPointReportModel);
    }

    /**
     * 功能描述: 调用登录前的埋点
     *
     * @param mode :
     * @return void
     */
    private static void report5004EventId(String mode) {
        // Static and independent of instance state; for mode "7" it sends event 5004, login_start,
        // with properties {"mode":"7"}.
        FYPPointReportModel pPointReportModel = new FYPPointReportModel();
        Map<String, String> prop_json = new HashMap<String, String>();
        prop_json.put("mode", mode);
        JSONObject jsonObject = new JSONObject(prop_json);
        String properties = jsonObject.toString();
        pPointReportModel.setEventId("5004");
        pPointReportModel.setEventName("login_start");
        pPointReportModel.setProperties(properties);
        FYPPointReport.getInstance().track(pPointReportModel);

    }

}
