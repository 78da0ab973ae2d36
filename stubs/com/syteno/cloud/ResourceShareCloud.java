/*
 * Sharing APIs of the cloud stand-in for a shared device (written from the app's callers, ResourceShareBusiness):
 * who shared it (tuya.m.sharing.sharer.resowner.find) and leaving the share (tuya.m.sharing.sharer.remove.res),
 * kept per stand-in.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceShareCloud {

    /** Sharer names by cloud stand-in, then by device id. */
    private static final Map<CloudStandIn, Map<String, String>> OWNERS = new ConcurrentHashMap<>();
    /** Devices whose share was left, by cloud stand-in. */
    private static final Map<CloudStandIn, Set<String>> LEFT = new ConcurrentHashMap<>();

    private ResourceShareCloud() {
    }

    /** Sets who shared a device. */
    public static void putOwner(CloudStandIn cloud, String devId, String shareName) {
        OWNERS.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>()).put(devId, shareName);
    }

    /** The devices whose share was left. */
    public static Set<String> left(CloudStandIn cloud) {
        return LEFT.computeIfAbsent(cloud, c -> ConcurrentHashMap.newKeySet());
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.sharing.sharer.resowner.find", (r, s) -> {
            String owner = OWNERS.getOrDefault(cloud, Map.of()).get(r.string("resId"));
            if (owner == null) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "not a shared device");
            }
            JSONObject info = new JSONObject();
            info.put("shareName", owner);
            return info;
        });
        cloud.register("tuya.m.sharing.sharer.remove.res", (r, s) -> left(cloud).add(r.string("resId")));
    }
}
