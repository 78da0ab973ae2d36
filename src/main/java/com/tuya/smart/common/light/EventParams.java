package com.tuya.smart.common.light;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parameters of a custom statistics event: its id, either a key/value object or a preset array,
 * and the payload and session id it was requested with.
 */
public class EventParams {
    public String eventId;
    public JSONObject keyValues;
    public JSONArray jsonArray;
    public String payload;
    public int sessionId;
}
