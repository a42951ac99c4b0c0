/*
 * Sends one log entry to /sdk/track through HttpService and ignores the reply.
 */
package com.brivania.platform.track;

import com.brivania.platform.service.HttpService;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志上报
 */
public class FYPTrack {

    private static FYPTrack instance;

    public static FYPTrack getInstance() {
        if (instance == null) {
            instance = new FYPTrack();
        }
        return instance;
    }

    public void track(FYPTrackInfo info) {
        // Fields left unset go in as null values, and HttpService then adds app_id, channel_id and
        // sign to this same map.
        Map<String, String> params = new HashMap<>();
        params.put("id", info.getId());
        params.put("desc", info.getDesc());
        params.put("level", info.getLevel());
        params.put("extra", info.getExtra());
        HttpService.getInstance().request("/sdk/track", params, null);
    }
}
