// Analytics record of one BLE pairing attempt per uuid: opened by the start call, sent (with result,
// duration and error) by the success or failure call for the same uuid.
package com.tuya.sdk.ble.core.analysis;

import java.util.HashMap;
import java.util.Map;

public class BleConfigStatHelper {
    public static final BleConfigStatHelper INSTANCE = new BleConfigStatHelper();
    public static final String EVENT_ID = "ble_config_stat";

    private final Map<String, Map<String, Object>> records = new HashMap<>();

    public synchronized void configStatStart(String uuid, boolean secure) {
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("secure", secure);
        map.put("beginTime", System.currentTimeMillis());
        records.put(uuid, map);
    }

    public synchronized void configStatSuccess(String uuid, String pid) {
        finish(uuid, pid, "success", 0, null);
    }

    public synchronized void configStatFail(String uuid, String pid, int code, String msg) {
        finish(uuid, pid, "failure", code, msg);
    }

    private void finish(String uuid, String pid, String result, int code, String msg) {
        // A result without a start for the same uuid sends nothing.
        Map<String, Object> map = records.remove(uuid);
        if (map == null) return;
        map.put("pid", pid);
        map.put("result", result);
        map.put("endTime", System.currentTimeMillis());
        if (msg != null) {
            map.put("errorCode", code);
            map.put("errorMsg", msg);
        }
        BleAnalysisLogUtil.event(EVENT_ID, map);
    }
}
