/*
 * Plain holder of one event's values, filled through setters and read through getters; the
 * attribute map starts empty rather than null.
 */
package com.tuya.smart.statsdk.bean;

import java.util.HashMap;
import java.util.Map;

/** One statistics event as stored and uploaded: its id, type, time and attribute map. */
public class BigData {
    private String eventID;
    private String type;
    private long time;
    /**
     * Starts as an empty HashMap, so getAttributes returns null only after setAttributes(null).
     * The getter returns this same map, so changes a caller makes show up in this object.
     */
    private Map<String, Object> attributes = new HashMap<>();

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Stores the given reference itself, so the caller and this object share one map from then on.
     */
    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }
}
