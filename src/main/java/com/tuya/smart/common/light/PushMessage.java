package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Map;

/** One message received from the FCM channel: its data payload as key/value pairs. */
public class PushMessage {
    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
