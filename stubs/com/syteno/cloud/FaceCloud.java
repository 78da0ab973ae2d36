/*
 * Face-recognition APIs of the cloud stand-in (written from the app's callers, FaceBusiness): a home's known faces
 * (tuya.m.ai.face.aquaintance.{get, rename, delete, merge}, unaquaintance.get), the faces its cameras caught that
 * wait to be named (unconfirm.{get, count}, confirm) and each face's records (record.by.id.{query, delete}). Keyed by the
 * home id the app posts ("gid").
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FaceCloud {

    /** A home's faces: known, waiting to be named, and the records by face id. */
    private static final class Home {
        final List<JSONObject> faces = new CopyOnWriteArrayList<>();
        final List<JSONObject> unconfirmed = new CopyOnWriteArrayList<>();
        final Map<String, List<JSONObject>> records = new ConcurrentHashMap<>();
    }

    private static final Map<CloudStandIn, Map<Long, Home>> HOMES = new ConcurrentHashMap<>();

    private FaceCloud() {
    }

    private static Home home(CloudStandIn cloud, long gid) {
        return HOMES.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>()).computeIfAbsent(gid, g -> new Home());
    }

    /** Adds a known face of a home. */
    public static void putFace(CloudStandIn cloud, long gid, String id, String name) {
        JSONObject face = new JSONObject();
        face.put("id", id);
        face.put("name", name);
        face.put("path", "faces/" + id + ".jpg");
        face.put("type", 0);
        home(cloud, gid).faces.add(face);
    }

    /** Adds a face a camera caught that waits to be named. */
    public static void putUnconfirmed(CloudStandIn cloud, long gid, String id, String devName, String createTime) {
        JSONObject photo = new JSONObject();
        photo.put("id", id);
        photo.put("facePath", "faces/" + id + ".jpg");
        photo.put("scenePath", "scenes/" + id + ".jpg");
        photo.put("devName", devName);
        photo.put("createTime", createTime);
        home(cloud, gid).unconfirmed.add(photo);
    }

    /** Adds a record (a sighting at a time in seconds) of a face. */
    public static void putRecord(CloudStandIn cloud, long gid, String faceId, String recordId, int createTime) {
        JSONObject record = new JSONObject();
        record.put("id", recordId);
        record.put("createTime", createTime);
        home(cloud, gid).records.computeIfAbsent(faceId, f -> new CopyOnWriteArrayList<>()).add(record);
    }

    /** Known faces of a home, by name (for checks). */
    public static List<String> faceNames(CloudStandIn cloud, long gid) {
        List<String> names = new ArrayList<>();
        home(cloud, gid).faces.forEach(f -> names.add(f.getString("name")));
        return names;
    }

    /** "[a,b]" (or "a") -> a, b. */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static JSONObject face(Home home, String id) {
        return home.faces.stream().filter(f -> id.equals(f.getString("id"))).findFirst().orElse(null);
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.ai.face.aquaintance.get", (r, s) -> new JSONArray(new ArrayList<>(home(cloud, r.number("gid")).faces)));
        cloud.register("tuya.m.ai.face.unaquaintance.get", (r, s) -> new JSONArray());
        cloud.register("tuya.m.ai.face.unconfirm.get", (r, s) -> new JSONArray(new ArrayList<>(home(cloud, r.number("gid")).unconfirmed)));
        cloud.register("tuya.m.ai.face.unconfirm.count", (r, s) -> {
            JSONObject count = new JSONObject();
            count.put("count", home(cloud, r.number("gid")).unconfirmed.size());
            return count;
        });
        // confirmType 1: a new face (named later), 2: the same person as acquaintanceId.
        cloud.register("tuya.m.ai.face.confirm", (r, s) -> {
            Home home = home(cloud, r.number("gid"));
            String faceId = r.string("faceId");
            boolean removed = home.unconfirmed.removeIf(p -> faceId.equals(p.getString("id")));
            if (removed && r.number("confirmType") == 1) {
                putFace(cloud, r.number("gid"), faceId, r.has("name") ? r.string("name") : "");
            }
            return removed;
        });
        cloud.register("tuya.m.ai.face.aquaintance.rename", (r, s) -> {
            JSONObject face = face(home(cloud, r.number("gid")), r.string("faceId"));
            if (face != null) {
                face.put("name", r.string("name"));
            }
            return face != null;
        });
        cloud.register("tuya.m.ai.face.aquaintance.delete", (r, s) -> {
            Home home = home(cloud, r.number("gid"));
            List<String> ids = ids(r.string("faceIds"));
            return home.faces.removeIf(f -> ids.contains(f.getString("id")));
        });
        // The faces become one: the first keeps its name and takes the others' records.
        cloud.register("tuya.m.ai.face.aquaintance.merge", (r, s) -> {
            Home home = home(cloud, r.number("gid"));
            List<String> ids = ids(r.string("faceIds"));
            for (String id : ids.subList(Math.min(1, ids.size()), ids.size())) {
                List<JSONObject> moved = home.records.remove(id);
                if (moved != null) {
                    home.records.computeIfAbsent(ids.get(0), f -> new CopyOnWriteArrayList<>()).addAll(moved);
                }
                home.faces.removeIf(f -> id.equals(f.getString("id")));
            }
            return true;
        });
        cloud.register("tuya.m.ai.face.record.by.id.query", (r, s) -> {
            List<JSONObject> all = home(cloud, r.number("gid")).records.getOrDefault(r.string("faceId"), List.of());
            int from = (int) Math.min(r.number("offset"), all.size());
            int to = (int) Math.min(from + r.number("limit"), all.size());
            JSONObject page = new JSONObject();
            page.put("datas", new JSONArray(new ArrayList<>(all.subList(from, to))));
            return page;
        });
        cloud.register("tuya.m.ai.face.record.by.id.delete", (r, s) -> {
            List<String> ids = ids(r.string("recordIds"));
            home(cloud, r.number("gid")).records.values().forEach(list -> list.removeIf(rec -> ids.contains(rec.getString("id"))));
            return true;
        });
    }
}
