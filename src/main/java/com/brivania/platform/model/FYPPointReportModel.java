/*
 * Plain bean for a tracking event: an id, a name and its properties, with no checks on any value.
 */
package com.brivania.platform.model;

/**
 * 埋点事件
 */
public class FYPPointReportModel {

    private String eventId;
    private String eventName;
    /**
     * Held as a single string rather than a map, so any structure inside it is left to the caller.
     */
    private String properties;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
