/*
 * Base-station API of the cloud stand-in (written from the app's caller, SubDeviceCoverModel): the cover pictures of
 * a station's cameras by node id (tuya.m.ipc.station.cover.get, this project's own name).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StationCloud {

    /** By cloud stand-in, then node id -> cover URL. */
    private static final Map<CloudStandIn, Map<String, String>> COVERS = new ConcurrentHashMap<>();

    private StationCloud() {
    }

    public static void putCover(CloudStandIn cloud, String nodeId, String cover) {
        COVERS.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>()).put(nodeId, cover);
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.ipc.station.cover.get", (r, s) -> {
            JSONArray list = new JSONArray();
            for (String nodeId : JSON.parseArray(r.string("nodeIds"), String.class)) {
                String cover = COVERS.getOrDefault(cloud, Map.of()).get(nodeId);
                if (cover != null) {
                    JSONObject item = new JSONObject();
                    item.put("nodeId", nodeId);
                    item.put("cover", cover);
                    list.add(item);
                }
            }
            return list;
        });
    }
}
