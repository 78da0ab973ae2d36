// Analytics record of one BLE connect attempt per uuid: opened by the start call, sent (with result,
// duration and error) by the success or failure call for the same uuid.
package com.tuya.sdk.ble.core.analysis;

import java.util.HashMap;
import java.util.Map;

public class BleConnectStatHelper {
    public static final BleConnectStatHelper INSTANCE = new BleConnectStatHelper();
    public static final String EVENT_ID = "ble_connect_stat";

    private final Map<String, Map<String, Object>> records = new HashMap<>();

    public synchronized void connectStatStart(String uuid, boolean secure, boolean directly) {
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("secure", secure);
        map.put("directly", directly);
        map.put("beginTime", System.currentTimeMillis());
        records.put(uuid, map);
    }

    public synchronized void connectStatSuccess(String uuid, String pid) {
        finish(uuid, pid, "success", 0, null);
    }

    public synchronized void connectStatFail(String uuid, String pid, int code, String msg) {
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
