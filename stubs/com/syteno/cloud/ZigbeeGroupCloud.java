// Stands in for the cloud's Zigbee group device APIs of this project's ZigbeeGroupApi:
// "tuya.m.zigbee.group.device.list" lists the devices behind the gateway of devId with whether each is in the
// group (home gid + gwId), "tuya.m.zigbee.group.device.update" saves that group's device ids.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ZigbeeGroupCloud {
    private final Map<String, List<String>> members = new ConcurrentHashMap<>();

    private ZigbeeGroupCloud() {
    }

    static ZigbeeGroupCloud register(CloudStandIn cloud) {
        ZigbeeGroupCloud groups = new ZigbeeGroupCloud();
        cloud.register("tuya.m.zigbee.group.device.list", (r, s) -> {
            CloudStore.Device device = s.device(r.string("devId"));
            List<String> in = groups.members(r.gid(), r.optString("gwId"));
            CloudStore.Device gateway = s.hasDevice(device.meshId) ? s.device(device.meshId) : null;
            JSONArray list = new JSONArray();
            for (CloudStore.Device sub : s.subDevices(device.meshId)) {
                JSONObject o = new JSONObject();
                o.put("devId", sub.devId);
                o.put("productId", sub.productId);
                o.put("checked", in.contains(sub.devId));
                o.put("devOnline", sub.online);
                o.put("gwOnline", gateway != null && gateway.online);
                list.add(o);
            }
            return list;
        });
        cloud.register("tuya.m.zigbee.group.device.update", (r, s) -> {
            groups.members.put(r.gid() + "/" + r.optString("gwId"), new ArrayList<>(r.list("devIds")));
            return true;
        });
        return groups;
    }

    /** The device ids of the group of home gid under gwId (a test may add to it). */
    public List<String> members(long gid, String gwId) {
        return members.computeIfAbsent(gid + "/" + gwId, k -> new ArrayList<>());
    }
}
