/*
 * Part of the vendor's cloud stand-in: the free-form properties (code to value) that a panel keeps for a device
 * (bizType 0) or a group (bizType 1), under the API names of the app's DevicePropertyBusiness.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DevicePropertyCloud {

    private DevicePropertyCloud() {
    }

    static void register(CloudStandIn cloud) {
        Map<String, JSONObject> properties = new ConcurrentHashMap<>();
        cloud.register("s.m.dev.property.save", (r, s) -> {
            String key = owner(r, s);
            properties.computeIfAbsent(key, k -> new JSONObject(true)).put(r.string("code"), r.optString("value"));
            return true;
        });
        cloud.register("s.m.dev.property.get", (r, s) -> {
            JSONObject saved = properties.get(owner(r, s));
            return saved == null ? new JSONObject() : saved;
        });
    }

    /** The device or group the request names (it must exist), as "bizType:id". */
    private static String owner(CloudStandIn.Request r, CloudStore s) {
        long bizType = r.number("bizType");
        String id = r.string("devId");
        if (bizType == 1) {
            s.group(Long.parseLong(id));
        } else {
            s.device(id);
        }
        return bizType + ":" + id;
    }
}
