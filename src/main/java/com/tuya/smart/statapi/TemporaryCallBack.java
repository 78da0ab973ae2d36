package com.tuya.smart.statapi;

import java.util.List;
import java.util.Map;

/** Rewrites the cached records of an analytics event before they are sent. */
public interface TemporaryCallBack {
    List<Map<String, Object>> onHandler(String eventId, String id, List<Map<String, Object>> list);
}
