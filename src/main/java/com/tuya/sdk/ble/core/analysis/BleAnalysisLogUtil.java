// Analytics of the BLE layer: events are written to the log (no analytics service is wired here). Activation records keep the start time per device so a removal can report the time
// since activation.
package com.tuya.sdk.ble.core.analysis;

import com.tuya.sdk.ble.utils.BLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BleAnalysisLogUtil {
    private static final String TAG = "tyble_Analysis";
    private static final Map<String, Long> ACTIVE_TIME = new ConcurrentHashMap<>();

    private BleAnalysisLogUtil() {
    }

    public static void event(String eventId, Map<String, ?> params) {
        BLog.i(TAG, "event " + eventId + " " + params);
    }

    /** Notes that {@code devId} was activated now. */
    public static void activeEventRecord(String devId) {
        if (devId != null) ACTIVE_TIME.put(devId, System.currentTimeMillis());
    }

    /** Logs the removal of {@code devId} (success or the error) with the time since activation. */
    public static void removeEventRecord(String devId, boolean success, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        map.put("result", success ? "success" : "failure");
        map.put("errorMsg", errorMsg);
        Long start = devId == null ? null : ACTIVE_TIME.remove(devId);
        if (start != null) map.put("activeDuration", System.currentTimeMillis() - start);
        BLog.i(TAG, "remove " + map);
    }
}
