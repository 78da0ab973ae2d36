/*
 * Part of the vendor's cloud stand-in: device sharing (the users a device is shared with, the devices of one share
 * relation, its remark names, the users this account shares with, ending and adding shares), under the API names
 * of the app's ShareBusiness (this project's own names: the code names none).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

public final class ShareCloud {

    /** One share relation: devices this account sent to a user, or received from one. */
    public static final class Relation {
        public long memberId;
        public boolean received;
        public String userName;
        public String mobile;
        public String remarkName = "";
        public final Set<String> devIds = new LinkedHashSet<>();
    }

    /** Relations by member id. */
    public final Map<Long, Relation> relations = new ConcurrentSkipListMap<>();
    private final CloudStore store;

    private ShareCloud(CloudStore store) {
        this.store = store;
    }

    /** Adds a relation (a test's input) and answers its member id. */
    public Relation add(boolean received, String userName, String mobile, String... devIds) {
        Relation relation = new Relation();
        relation.memberId = store.nextId();
        relation.received = received;
        relation.userName = userName;
        relation.mobile = mobile;
        relation.devIds.addAll(List.of(devIds));
        relations.put(relation.memberId, relation);
        return relation;
    }

    static ShareCloud register(CloudStandIn cloud) {
        ShareCloud apis = new ShareCloud(cloud.store());
        cloud.register("tuya.m.sharing.device.user.list", (r, s) -> {
            JSONArray users = new JSONArray();
            for (Relation relation : apis.relations.values()) {
                if (!relation.received && relation.devIds.contains(r.string("devId"))) {
                    users.add(user(relation));
                }
            }
            return users;
        });
        cloud.register("tuya.m.sharing.sent.user.list", (r, s) -> {
            JSONArray users = new JSONArray();
            for (Relation relation : apis.relations.values()) {
                if (!relation.received) {
                    users.add(user(relation));
                }
            }
            return users;
        });
        cloud.register("tuya.m.sharing.sent.user.remove", (r, s) -> apis.relations.remove(apis.relation(r, false).memberId) != null);
        cloud.register("tuya.m.sharing.sent.device.add", (r, s) -> apis.relation(r, false).devIds.addAll(List.of(r.string("devIds").split(","))));
        cloud.register("tuya.m.sharing.sent.detail", (r, s) -> apis.detail(apis.relation(r, false), s));
        cloud.register("tuya.m.sharing.received.detail", (r, s) -> apis.detail(apis.relation(r, true), s));
        cloud.register("tuya.m.sharing.sent.remark.update", (r, s) -> {
            apis.relation(r, false).remarkName = r.string("name");
            return true;
        });
        cloud.register("tuya.m.sharing.received.remark.update", (r, s) -> {
            apis.relation(r, true).remarkName = r.string("name");
            return true;
        });
        cloud.register("tuya.m.sharing.sent.device.remove", (r, s) -> apis.relation(r, false).devIds.remove(r.string("devId")));
        cloud.register("tuya.m.sharing.received.device.remove", (r, s) -> {
            boolean removed = false;
            for (Relation relation : apis.relations.values()) {
                removed |= relation.received && relation.devIds.remove(r.string("devId"));
            }
            return removed;
        });
        cloud.register("tuya.m.sharing.device.account.add", (r, s) -> {
            Relation relation = null;
            for (Relation each : apis.relations.values()) {
                if (!each.received && r.string("userAccount").equals(each.userName)) {
                    relation = each;
                }
            }
            if (relation == null) {
                relation = apis.add(false, r.string("userAccount"), "");
            }
            String devIds = r.optString("devIds");
            if (devIds == null || devIds.isEmpty()) {
                relation.devIds.add(r.string("gwId"));
            } else {
                relation.devIds.addAll(List.of(devIds.split(",")));
            }
            return true;
        });
        return apis;
    }

    private static JSONObject user(Relation relation) {
        JSONObject user = new JSONObject(true);
        user.put("memeberId", relation.memberId);
        user.put("userName", relation.userName);
        user.put("mobile", relation.mobile);
        user.put("remarkName", relation.remarkName);
        return user;
    }

    private Relation relation(CloudStandIn.Request r, boolean received) {
        Relation relation = relations.get(r.number("memberId"));
        if (relation == null || relation.received != received) {
            throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no share " + r.number("memberId"));
        }
        return relation;
    }

    private JSONObject detail(Relation relation, CloudStore s) {
        JSONObject o = new JSONObject(true);
        o.put("mobile", relation.mobile);
        o.put("remarkName", relation.remarkName);
        o.put("nameWithoutRemark", relation.userName);
        JSONArray devices = new JSONArray();
        for (String devId : relation.devIds) {
            CloudStore.Device device = s.device(devId);
            JSONObject d = new JSONObject(true);
            d.put("devId", devId);
            d.put("deviceName", device.name);
            d.put("iconUrl", device.iconUrl);
            d.put("homeName", s.home(device.homeId).name);
            d.put("room", device.roomId == 0 ? "" : s.room(device.roomId).name);
            d.put("share", true);
            devices.add(d);
        }
        o.put("devices", devices);
        return o;
    }
}
