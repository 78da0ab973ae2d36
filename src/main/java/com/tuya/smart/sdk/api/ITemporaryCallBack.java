package com.tuya.smart.sdk.api;

import java.util.List;
import java.util.Map;

/** Callback that may rewrite a batch of temporary events before they are reported. */
public interface ITemporaryCallBack {
    List<Map<String, Object>> onHandler(String eventId, String groupKey, List<Map<String, Object>> events);
}
