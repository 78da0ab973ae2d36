/*
 * Camera message APIs of the cloud stand-in (names chosen here: the app's code names none for them): a camera's
 * messages in a time range, optionally of some message codes (tuya.m.ipc.msg.list), the days of a month that have
 * messages (tuya.m.ipc.msg.day.list), the kinds of message (tuya.m.ipc.msg.classify.list) and removal by id
 * (tuya.m.ipc.msg.remove).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraMessageCloud {

    /** Messages by cloud stand-in, then by camera. */
    private static final Map<CloudStandIn, Map<String, List<JSONObject>>> MESSAGES = new ConcurrentHashMap<>();

    private CameraMessageCloud() {
    }

    /**
     * Puts a camera message: "id", "msgTitle", "msgCode", "time" (seconds) and attachments ("attachPics",
     * "attachVideos", "attachAudios").
     */
    public static void addMessage(CloudStandIn cloud, String devId, JSONObject message) {
        of(cloud, devId).add(message);
    }

    private static List<JSONObject> of(CloudStandIn cloud, String devId) {
        return MESSAGES.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>())
                .computeIfAbsent(devId, d -> new CopyOnWriteArrayList<>());
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.ipc.msg.list", (r, s) -> {
            long start = r.number("startTime");
            long end = r.number("endTime");
            List<String> codes = r.list("msgCodes");
            JSONArray out = new JSONArray();
            for (JSONObject m : of(cloud, r.string("devId"))) {
                long time = m.getLongValue("time");
                if (time >= start && time <= end && (codes.isEmpty() || codes.contains(m.getString("msgCode")))) {
                    out.add(m);
                }
            }
            return out;
        });
        cloud.register("tuya.m.ipc.msg.day.list", (r, s) -> {
            String month = r.string("month");
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            TreeSet<String> days = new TreeSet<>();
            for (JSONObject m : of(cloud, r.string("devId"))) {
                String date = day.format(new Date(m.getLongValue("time") * 1000));
                if (date.startsWith(month)) {
                    days.add(date.substring(6));
                }
            }
            return new JSONArray(new ArrayList<>(days));
        });
        cloud.register("tuya.m.ipc.msg.classify.list", (r, s) -> {
            TreeSet<String> codes = new TreeSet<>();
            for (JSONObject m : of(cloud, r.string("devId"))) {
                codes.add(m.getString("msgCode"));
            }
            JSONArray out = new JSONArray();
            for (String code : codes) {
                JSONObject kind = new JSONObject();
                kind.put("describe", code);
                kind.put("msgCode", new JSONArray(List.of(code)));
                out.add(kind);
            }
            return out;
        });
        cloud.register("tuya.m.ipc.msg.remove", (r, s) -> {
            List<String> ids = r.list("ids");
            for (List<JSONObject> list : MESSAGES.getOrDefault(cloud, Map.of()).values()) {
                list.removeIf(m -> ids.contains(m.getString("id")));
            }
            return true;
        });
    }
}
