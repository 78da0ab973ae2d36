/*
 * Part of the vendor's cloud stand-in: the do-not-disturb periods of device alarms and their switch, under the API
 * names of the app's DndBusiness (this project's own names: the code names none).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class DndCloud {

    /** Periods by id: {id, startTime, endTime, devIds, loops}. */
    public final Map<Long, JSONObject> periods = new ConcurrentSkipListMap<>();
    /** The do-not-disturb switch of alarms (on until set). */
    public final AtomicBoolean open = new AtomicBoolean(true);
    private final AtomicLong nextId = new AtomicLong(1);

    private DndCloud() {
    }

    static DndCloud register(CloudStandIn cloud) {
        DndCloud apis = new DndCloud();
        cloud.register("tuya.m.msg.dnd.list", (r, s) -> new JSONArray(new java.util.ArrayList<>(apis.periods.values())));
        cloud.register("tuya.m.msg.dnd.add", (r, s) -> {
            long id = apis.nextId.getAndIncrement();
            apis.periods.put(id, period(r, id));
            return id;
        });
        cloud.register("tuya.m.msg.dnd.update", (r, s) -> {
            long id = r.number("id");
            if (!apis.periods.containsKey(id)) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no period " + id);
            }
            apis.periods.put(id, period(r, id));
            return true;
        });
        cloud.register("tuya.m.msg.dnd.remove", (r, s) -> apis.periods.remove(r.number("id")) != null);
        cloud.register("tuya.m.msg.dnd.switch.get", (r, s) -> apis.open.get());
        cloud.register("tuya.m.msg.dnd.switch.set", (r, s) -> {
            apis.open.set(r.optBoolean("open", true));
            return true;
        });
        return apis;
    }

    private static JSONObject period(CloudStandIn.Request r, long id) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("startTime", r.string("startTime"));
        o.put("endTime", r.string("endTime"));
        o.put("devIds", r.optString("devIds"));
        o.put("loops", r.string("loops"));
        return o;
    }
}
