/*
 * Loads fy_config.json from the app assets once, on the first getInstance call, and exposes its
 * string values. The constructor reaches the assets through FYAPP's Application, so FYAPP.init
 * must have run before first use. Game id, key and channel are copied into public fields at
 * construction. getDebug instead reads the switch that FYServerConfigManager.setDebug stores in
 * shared preferences, so the two debug values come from different sources.
 */
package com.brivania.core.manager;

import android.content.Context;

import com.brivania.core.base.FYAPP;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 游戏配置，启动时从assets/fy_config.json读取一次
 */
public class FYCoreConfigManager {

    private static FYCoreConfigManager instance;
    /**
     * Starts as an empty object so that a missing or unparsable asset still leaves every lookup
     * returning its default instead of failing.
     */
    private JSONObject config = new JSONObject();
    public String FY_GAME_APPID;
    public String FY_GAME_APPKEY;
    public String FY_GAME_CHANNELID;
    public String FY_GAME_DEBUG;

    private FYCoreConfigManager() {
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (InputStream in = FYAPP.getInstance().getApplication().getAssets().open("fy_config.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        FY_GAME_APPID = getConfig("FY_GAME_APPID");
        FY_GAME_APPKEY = getConfig("FY_GAME_APPKEY");
        FY_GAME_CHANNELID = getConfig("FY_GAME_CHANNELID");
        // Unlike the other fields, a missing FY_GAME_DEBUG becomes "0" rather than an empty
        // string.
        FY_GAME_DEBUG = config.optString("FY_GAME_DEBUG", "0");
    }

    public static FYCoreConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCoreConfigManager();
        }
        return instance;
    }

    /**
     * fy_config.json中key对应的值，没有时为""
     */
    public String getConfig(String key) {
        return config.optString(key);
    }

    /**
     * 通过FYServerConfigManager.setDebug保存的调试开关
     */
    public String getDebug() {
        // Reads preferences on every call, so a value just saved by setDebug is seen at once; an
        // unset switch reads as "0".
        return FYAPP.getInstance().getApplication().getSharedPreferences(FYServerConfigManager.SP_NAME, Context.MODE_PRIVATE)
                .getString(FYServerConfigManager.SP_DEBUG, "0");
    }
}
