/*
 * Door-lock binding APIs of the cloud stand-in (written from the app's callers, DoorLockBusiness): the locks a
 * doorbell may bind for remote unlock (tuya.m.device.bindable.lock.list), the bound ones
 * (tuya.m.device.bound.lock.list), binding (tuya.m.device.bind), unbinding (tuya.m.device.unbind) and the remote unlock
 * of a bound lock (tuya.m.device.lock.remote.host.unlock).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DoorLockCloud {

    /** By cloud stand-in, then "srcDevId" -> lock devId -> {devId, name, bound}. */
    private static final Map<CloudStandIn, Map<String, Map<String, JSONObject>>> LOCKS = new ConcurrentHashMap<>();

    private DoorLockCloud() {
    }

    /** Offers a lock (not yet bound) to a doorbell. */
    public static void putLock(CloudStandIn cloud, String srcDevId, String lockDevId, String name) {
        JSONObject lock = new JSONObject();
        lock.put("devId", lockDevId);
        lock.put("name", name);
        lock.put("bound", false);
        locks(cloud, srcDevId).put(lockDevId, lock);
    }

    /** A lock already bound to the doorbell. */
    public static void putBoundLock(CloudStandIn cloud, String srcDevId, String lockDevId, String name) {
        putLock(cloud, srcDevId, lockDevId, name);
        locks(cloud, srcDevId).get(lockDevId).put("bound", true);
    }

    private static Map<String, JSONObject> locks(CloudStandIn cloud, String srcDevId) {
        return LOCKS.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>())
                .computeIfAbsent(srcDevId, d -> new ConcurrentHashMap<>());
    }

    private static JSONArray list(CloudStandIn cloud, String srcDevId, boolean bound) {
        JSONArray list = new JSONArray();
        for (JSONObject lock : locks(cloud, srcDevId).values()) {
            if (lock.getBooleanValue("bound") == bound) {
                JSONObject item = new JSONObject();
                item.put("devId", lock.getString("devId"));
                item.put("name", lock.getString("name"));
                list.add(item);
            }
        }
        return list;
    }

    /** targetDevIds: one id, or a JSON array of ids; a lock not offered to the doorbell is an error. */
    private static boolean setBound(CloudStandIn cloud, CloudStandIn.Request r, boolean bound) {
        String targets = r.string("targetDevIds");
        List<String> ids = targets.startsWith("[") ? JSON.parseArray(targets, String.class) : List.of(targets);
        List<JSONObject> found = new ArrayList<>();
        for (String id : ids) {
            JSONObject lock = locks(cloud, r.string("srcDevId")).get(id);
            if (lock == null) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no lock " + id);
            }
            found.add(lock);
        }
        found.forEach(lock -> lock.put("bound", bound));
        return true;
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.device.bindable.lock.list", (r, s) -> list(cloud, r.string("srcDevId"), false));
        cloud.register("tuya.m.device.bound.lock.list", (r, s) -> list(cloud, r.string("srcDevId"), true));
        cloud.register("tuya.m.device.bind", (r, s) -> setBound(cloud, r, true));
        cloud.register("tuya.m.device.unbind", (r, s) -> setBound(cloud, r, false));
        cloud.register("tuya.m.device.lock.remote.host.unlock", (r, s) -> unlock(cloud, r));
    }

    /** A remote unlock is taken for a lock bound to the doorbell; the doorbell reports the lock's result itself. */
    private static boolean unlock(CloudStandIn cloud, CloudStandIn.Request r) {
        JSONObject lock = locks(cloud, r.string("srcDevId")).get(r.string("destDevId"));
        if (lock == null || !lock.getBooleanValue("bound")) {
            throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no bound lock " + r.string("destDevId"));
        }
        return true;
    }
}
