/*
 * Sends one event to the path /sdk/event through HttpService, with event_id, event_name and
 * properties taken from the model as string params. No callback is passed, so the outcome is not
 * observed here.
 */
package com.brivania.platform.businiss.report;

import com.brivania.platform.model.FYPPointReportModel;
import com.brivania.platform.service.HttpService;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点事件上报
 */
public class FYPPointReport {

    private static FYPPointReport instance;

    public static FYPPointReport getInstance() {
        if (instance == null) {
            instance = new FYPPointReport();
        }
        return instance;
    }

    public void track(FYPPointReportModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("event_id", model.getEventId());
        params.put("event_name", model.getEventName());
        // Properties go out as one string, exactly as the model provides them.
        params.put("properties", model.getProperties());
        HttpService.getInstance().request("/sdk/event", params, null);
    }
}
