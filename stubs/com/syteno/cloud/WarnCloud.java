/*
 * Part of the vendor's cloud stand-in: the latest product warnings of a home's devices, as the app's WarnBusiness
 * reads them ("tuya.m.device.latest.product.warn.info") and marks them read ("…warn.read"); a device's offline
 * reminder ("tuya.m.device.offline.reminder.support", ".get", ".update", ".warn.text"): the devices a test marks offer
 * it, each keeps its switch, and the warning text is the one a test sets.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WarnCloud {

    /** Unread warnings by home id: {devId, id, latestWarnTime, warnLevel}. */
    private final Map<Long, List<JSONObject>> warnings = new ConcurrentHashMap<>();

    /** Devices that offer the offline reminder, with their switch. */
    public final Map<String, Boolean> offlineReminders = new ConcurrentHashMap<>();
    /** The text the app shows when a reminder is switched on. */
    public volatile String offlineWarnText;

    private WarnCloud() {
    }

    static WarnCloud register(CloudStandIn cloud) {
        WarnCloud apis = new WarnCloud();
        cloud.register("tuya.m.device.latest.product.warn.info", (r, s) -> new JSONArray(
                (List<Object>) (List<?>) apis.unread(s.home(r.gid()).id)));
        cloud.register("tuya.m.device.latest.product.warn.read", (r, s) -> {
            String devId = r.string("devId");
            long upTo = r.number("latestProdWarnId");
            apis.unread(s.home(r.gid()).id).removeIf(w -> devId.equals(w.getString("devId")) && w.getLongValue("id") <= upTo);
            return true;
        });
        cloud.register("tuya.m.device.offline.reminder.support", (r, s) -> new JSONObject()
                .fluentPut("offlineReminder", apis.offlineReminders.containsKey(s.device(r.string("devId")).devId)));
        cloud.register("tuya.m.device.offline.reminder.get", (r, s) -> new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("enabled", Boolean.TRUE.equals(apis.offlineReminders.get(s.device(r.string("devId")).devId)))));
        cloud.register("tuya.m.device.offline.reminder.update", (r, s) -> {
            String devId = s.device(r.string("devId")).devId;
            if (!apis.offlineReminders.containsKey(devId)) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_INVALID_PARAM, devId + " offers no offline reminder");
            }
            apis.offlineReminders.put(devId, Boolean.parseBoolean(r.string("status")));
            return true;
        });
        cloud.register("tuya.m.device.offline.reminder.warn.text", (r, s) -> new JSONObject()
                .fluentPut("offlineSwitchRemind", apis.offlineWarnText));
        return apis;
    }

    /** Adds an unread warning of a device in a home. */
    public void add(long homeId, String devId, long id, long time, int level) {
        JSONObject o = new JSONObject(true);
        o.put("devId", devId);
        o.put("id", id);
        o.put("latestWarnTime", time);
        o.put("warnLevel", level);
        unread(homeId).add(o);
    }

    /** The unread warnings of a home. */
    public List<JSONObject> unread(long homeId) {
        return warnings.computeIfAbsent(homeId, h -> new CopyOnWriteArrayList<>());
    }
}
