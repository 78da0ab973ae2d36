/*
 * Keeps values in one process-wide concurrent map, keyed by a dp id as decimal text, a device id,
 * the fixed names "panelError" and "ipcStatus", or camera id + "_" + event key. A later write to a
 * key replaces the earlier value. getStringValue reads any entry back as text.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** IpcDiffBridge: the camera panels' data-point cache behind the IPC diff service; values kept by key, read back as text. */
public final class IpcDiffBridge {
    /**
     * ConcurrentHashMap accepts no null key or value, so a null passed to any put here throws
     * NullPointerException.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private IpcDiffBridge() {
    }

    public static void updateDpMap(String key, Map<String, Object> map) {
        // Stores a copy, so later changes to the caller's map don't show here.
        CACHE.put(key, new HashMap<>(map));
    }

    public static void updateDpValue(int dpId, String value) {
        CACHE.put(String.valueOf(dpId), value);
    }

    public static void updateDpObject(String key, Object value) {
        CACHE.put(key, value);
    }

    public static void updateDpString(String json, String devId) {
        CACHE.put(devId, json);
    }

    public static void notifyPanelError(String json) {
        CACHE.put("panelError", json);
    }

    public static void handleIpcStatus(String status) {
        CACHE.put("ipcStatus", status);
    }

    public static void reportDpEvent(String cameraId, String eventKey, Object value, String type, String time, long eventTime) {
        Map<String, Object> event = new HashMap<>();
        event.put("value", value);
        event.put("type", type);
        event.put("time", time);
        event.put("eventTime", eventTime);
        CACHE.put(cameraId + "_" + eventKey, event);
    }

    /** Drops a removed device's values: those kept under its id and its events (its id + "_" + key). */
    public static void onDeviceRemoved(String devId) {
        CACHE.keySet().removeIf(key -> key.equals(devId) || key.startsWith(devId + "_"));
    }

    public static String getStringValue(String key) {
        Object value = CACHE.get(key);
        if (value == null || value instanceof String) {
            return (String) value;
        }
        // Non-string values become JSON through fastjson. For example, the event map stored by
        // reportDpEvent comes back as object text with its four entries.
        return JSON.toJSONString(value);
    }
}
