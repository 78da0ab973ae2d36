/*
 * Builds event tracking parameter maps and keeps the id and tag of the last created event in two
 * shared static fields. A later call to appendPreviousEvent uses these fields to link a payload to
 * that earlier event.
 */
package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Map;

public class EventTrackParams {

    public static String previousEventTag;
    public static String previousEventId;


    public static Map<String, String> createEventParams(String eventTag, String event) {
        Map<String, String> params = new HashMap<>(4);

        String uuid = UuidUtils.generateUuid();
        params.put("eventID", uuid);
        params.put("eventTag", eventTag);
        params.put("event", event);

        previousEventId = uuid;
        // A null tag leaves the previous tag unchanged while the id is always replaced, so the
        // stored pair can come from different events.
        if (eventTag != null) {
            previousEventTag = eventTag;
        }

        return params;
    }

    public static Map<String, Object> appendPreviousEvent(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>(4);
        }
        // Before any createEventParams call, both stored values are null and are put into the map
        // as null.
        params.put("previous_uuid", previousEventId);
        params.put("previous_event", previousEventTag);
        return params;
    }
}
