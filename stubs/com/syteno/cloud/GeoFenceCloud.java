// Stands in for the vendor cloud's geofence APIs: the user's fences and the transitions the phone reports.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** "tuya.m.linkage.fence.query" answers the fences a test adds; "tuya.m.linkage.pass.fence.report" keeps "fenceId:action". */
public final class GeoFenceCloud {

    private final List<JSONObject> fences = new CopyOnWriteArrayList<>();
    public final List<String> reports = new CopyOnWriteArrayList<>();

    private GeoFenceCloud() {
    }

    static GeoFenceCloud register(CloudStandIn cloud) {
        GeoFenceCloud apis = new GeoFenceCloud();
        cloud.register("tuya.m.linkage.fence.query", (r, s) -> apis.fences);
        cloud.register("tuya.m.linkage.pass.fence.report", (r, s) -> {
            apis.reports.add(r.string("fenceId") + ":" + r.string("action"));
            return true;
        });
        return apis;
    }

    /** Adds a fence of the user (its id and its extra info: the place's latitude, longitude and radius as JSON). */
    public void add(String fenceId, String extraInfo) {
        JSONObject fence = new JSONObject(true);
        fence.put("fenceId", fenceId);
        fence.put("extraInfo", extraInfo);
        fences.add(fence);
    }
}
