/*
 * Cloud-storage playback APIs of the cloud stand-in (written from the app's callers): a camera's days with clips
 * (tuya.m.ipc.storage.info.day.count), the clips of a time span (tuya.m.ipc.storage.timeline.get), their events
 * (tuya.m.ipc.storage.event.timerange.query), media prefixes (tuya.m.ipc.storage.prefixs.get), read authority
 * (tuya.m.ipc.storage.read.authority.get) and the key (tuya.m.ipc.storage.secret.get).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraStorageCloud {

    /** Clips ({start, end} in epoch seconds) by cloud stand-in, then by camera. */
    private static final Map<CloudStandIn, Map<String, List<long[]>>> CLIPS = new ConcurrentHashMap<>();

    private CameraStorageCloud() {
    }

    /** Puts a clip of a camera's cloud storage, from start to end (epoch seconds). */
    public static void addClip(CloudStandIn cloud, String devId, long start, long end) {
        of(cloud, devId).add(new long[]{start, end});
    }

    private static List<long[]> of(CloudStandIn cloud, String devId) {
        return CLIPS.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>())
                .computeIfAbsent(devId, d -> new CopyOnWriteArrayList<>());
    }

    private static JSONArray clips(CloudStandIn cloud, CloudStandIn.Request r) {
        long from = Long.parseLong(r.string("timeGT"));
        long to = Long.parseLong(r.string("timeLT"));
        JSONArray out = new JSONArray();
        int prefix = 1;
        for (long[] clip : of(cloud, r.string("devId"))) {
            if (clip[0] >= from && clip[0] <= to) {
                JSONObject o = new JSONObject();
                o.put("startTime", clip[0]);
                o.put("endTime", clip[1]);
                o.put("prefix", prefix++);
                out.add(o);
            }
        }
        return out;
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.ipc.storage.info.day.count", (r, s) -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            TreeSet<String> days = new TreeSet<>();
            for (long[] clip : of(cloud, r.string("devId"))) {
                days.add(day.format(new Date(clip[0] * 1000)));
            }
            JSONArray out = new JSONArray();
            for (String d : days) {
                JSONObject o = new JSONObject();
                o.put("uploadDay", d);
                out.add(o);
            }
            return out;
        });
        cloud.register("tuya.m.ipc.storage.secret.get", (r, s) -> {
            JSONObject o = new JSONObject();
            // The key is always "key-" followed by the device id, a value made up here and not a
            // real encryption key like the one the vendor's cloud storage hands out for a camera.
            o.put("encryptKey", "key-" + r.string("devId"));
            return o;
        });
        cloud.register("tuya.m.ipc.storage.timeline.get", (r, s) -> clips(cloud, r));
        cloud.register("tuya.m.ipc.storage.event.timerange.query", (r, s) -> {
            JSONArray datas = clips(cloud, r);
            JSONObject page = new JSONObject();
            page.put("totalCount", datas.size());
            page.put("datas", datas);
            return page;
        });
        cloud.register("tuya.m.ipc.storage.prefixs.get", (r, s) -> {
            JSONObject o = new JSONObject();
            o.put("prefixs", r.string("prefixs"));
            return o;
        });
        cloud.register("tuya.m.ipc.storage.read.authority.get", (r, s) -> {
            JSONArray out = new JSONArray();
            out.add("read-" + r.string("devId"));
            return out;
        });
    }
}
