/*
 * Cloud disk APIs of the cloud stand-in (written from the app's callers, CloudDiskBusiness): an NVR's disk capacity
 * (tuya.m.cloud.disk.capacity.get), its channels' property (tuya.m.cloud.disk.property.get) and a channel's
 * storing switch (tuya.m.cloud.disk.status.set), kept per stand-in and device.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudDiskCloud {

    /** Capacity and property by cloud stand-in, then by "devId/capacity" or "devId/property". */
    private static final Map<CloudStandIn, Map<String, JSONObject>> DISKS = new ConcurrentHashMap<>();

    private CloudDiskCloud() {
    }

    /** Sets an NVR's disk capacity ({"usedCapacity", "capacity", "serviceName", "expireData"}). */
    public static void putCapacity(CloudStandIn cloud, String devId, JSONObject capacity) {
        DISKS.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>()).put(devId + "/capacity", capacity);
    }

    /** Sets an NVR's disk property ({"usedDeviceCount", "deviceCount", "propertyList": [{"nodeId", "name", "openStatus"}]}). */
    public static void putProperty(CloudStandIn cloud, String devId, JSONObject property) {
        DISKS.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>()).put(devId + "/property", property);
    }

    /** An NVR's disk property as the cloud keeps it. */
    public static JSONObject property(CloudStandIn cloud, String devId) {
        return of(cloud, devId + "/property");
    }

    private static JSONObject of(CloudStandIn cloud, String key) {
        JSONObject value = DISKS.getOrDefault(cloud, Map.of()).get(key);
        return value != null ? value : new JSONObject();
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.cloud.disk.capacity.get", (r, s) -> of(cloud, r.string("devId") + "/capacity"));
        cloud.register("tuya.m.cloud.disk.property.get", (r, s) -> of(cloud, r.string("devId") + "/property"));
        cloud.register("tuya.m.cloud.disk.status.set", (r, s) -> {
            JSONArray channels = of(cloud, r.string("devId") + "/property").getJSONArray("propertyList");
            for (int i = 0; channels != null && i < channels.size(); i++) {
                JSONObject channel = channels.getJSONObject(i);
                if (r.string("nodeId").equals(channel.getString("nodeId"))) {
                    channel.put("openStatus", r.optBoolean("openStatus", false));
                    return new JSONObject();
                }
            }
            throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no such channel");
        });
    }
}
