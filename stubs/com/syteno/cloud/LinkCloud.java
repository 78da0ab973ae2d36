/*
 * Part of the vendor's cloud stand-in: multi-control and linked switches (dp aliases of a device, the devices linked
 * with a device, the dp mapping between a device and a linked one), under the API names of the app's
 * LinkageBusiness (this project's own names: the code names none).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LinkCloud {

    /** Dp aliases by device id: dp id -> name. */
    public final Map<String, Map<String, String>> aliases = new ConcurrentHashMap<>();
    /** Linked devices by parent device id. */
    public final Map<String, List<String>> links = new ConcurrentHashMap<>();
    /** Saved dp mappings (JSON, own dp id -> linked dp id) by "devId/linkDevId". */
    public final Map<String, String> dpMaps = new ConcurrentHashMap<>();

    private LinkCloud() {
    }

    static LinkCloud register(CloudStandIn cloud) {
        LinkCloud apis = new LinkCloud();
        cloud.register("tuya.m.linkage.dev.dp.alias.list", (r, s) -> {
            JSONArray list = new JSONArray();
            apis.aliases.getOrDefault(r.string("devId"), Map.of()).forEach((dpId, name) -> {
                JSONObject o = new JSONObject(true);
                o.put("dpId", dpId);
                o.put("name", name);
                list.add(o);
            });
            return list;
        });
        cloud.register("tuya.m.linkage.dev.link.list", (r, s) -> {
            JSONArray list = new JSONArray();
            for (String devId : apis.links.getOrDefault(r.string("devId"), List.of())) {
                JSONObject o = new JSONObject(true);
                o.put("devId", devId);
                o.put("parentId", r.string("devId"));
                o.put("relate", true);
                list.add(o);
            }
            return list;
        });
        // A device leaves its links: as a parent its list goes, as a linked device it leaves every list.
        cloud.register("tuya.m.linkage.dev.link.remove", (r, s) -> {
            boolean removed = apis.links.remove(r.string("devId")) != null;
            for (List<String> linked : apis.links.values()) {
                removed |= linked.remove(r.string("devId"));
            }
            return removed;
        });
        cloud.register("tuya.m.linkage.dev.link.candidate.list", (r, s) -> {
            String parentId = r.string("devId");
            List<String> linked = apis.links.getOrDefault(parentId, List.of());
            JSONArray list = new JSONArray();
            for (CloudStore.Device device : s.devicesOfHome(s.device(parentId).homeId)) {
                if (!device.devId.equals(parentId)) {
                    JSONObject o = new JSONObject(true);
                    o.put("devId", device.devId);
                    o.put("parentId", parentId);
                    o.put("relate", linked.contains(device.devId));
                    list.add(o);
                }
            }
            return list;
        });
        cloud.register("tuya.m.linkage.dev.link.save", (r, s) -> {
            List<String> linked = apis.links.computeIfAbsent(r.string("devId"), k -> new ArrayList<>());
            for (String devId : r.string("devIds").split(",")) {
                if (!linked.contains(devId)) {
                    linked.add(devId);
                }
            }
            return true;
        });
        cloud.register("tuya.m.linkage.dev.dp.link.get", (r, s) -> {
            JSONObject o = new JSONObject(true);
            o.put("dpIds", String.join(",", s.device(r.string("devId")).dps.keySet()));
            o.put("subDpIds", String.join(",", s.device(r.string("linkDevId")).dps.keySet()));
            // Saved as the app sends it (own dp -> linked dp), answered the other way round (linked dp -> own dp).
            JSONObject inverted = new JSONObject(true);
            JSON.parseObject(apis.dpMaps.getOrDefault(r.string("devId") + "/" + r.string("linkDevId"), "{}"))
                    .forEach((own, linked) -> inverted.put(String.valueOf(linked), own));
            o.put("dpIdMap", inverted.toJSONString());
            return o;
        });
        cloud.register("tuya.m.linkage.dev.dp.link.save", (r, s) -> {
            apis.dpMaps.put(r.string("devId") + "/" + r.string("linkDevId"), r.string("dpIdMap"));
            return true;
        });
        return apis;
    }

    /** Links devices with a parent (a test's input). */
    public void link(String parentId, String... devIds) {
        links.computeIfAbsent(parentId, k -> new ArrayList<>()).addAll(List.of(devIds));
    }
}
