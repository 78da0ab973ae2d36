/*
 * Cloud stand-in's home-security APIs (tuya.m.security.*, tuya.industry.security.home.mode.*):
 * per home it keeps the security mode, emergency contacts, open alarms and delay times in memory.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The security state of the homes of one CloudStandIn. */
public final class SecurityCloud {

    /** The modes a home can be in; "disarmed" is the starting one. */
    public static final List<String> MODES = List.of("disarmed", "home", "away");

    private final Map<Long, String> modes = new ConcurrentHashMap<>();
    private final Map<Long, List<JSONObject>> contacts = new ConcurrentHashMap<>();
    private final Map<Long, List<JSONObject>> alarms = new ConcurrentHashMap<>();
    private final Map<Long, List<JSONObject>> alarmContacts = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> delays = new ConcurrentHashMap<>();
    private final Map<Long, List<String>> operationLogs = new ConcurrentHashMap<>();
    private final Map<Long, List<String>> gateways = new ConcurrentHashMap<>();
    /** Cover picture URLs of security cameras, by device id (a test sets them). */
    public final Map<String, String> covers = new ConcurrentHashMap<>();
    private int nextContactId = 1;

    private static final Map<CloudStandIn, SecurityCloud> OF = new ConcurrentHashMap<>();

    /** The security state of a running stand-in (a test sets alarms and alarm contacts here). */
    public static SecurityCloud of(CloudStandIn cloud) {
        return OF.get(cloud);
    }

    static void register(CloudStandIn cloud) {
        SecurityCloud s = new SecurityCloud();
        OF.put(cloud, s);
        cloud.register("tuya.m.security.home.initialize", (r, st) -> true);
        cloud.register("tuya.industry.security.home.mode.get", (r, st) -> {
            JSONObject o = new JSONObject();
            o.put("mode", s.mode(r.gid()));
            o.put("modes", new JSONArray(new ArrayList<>(MODES)));
            return o;
        });
        cloud.register("tuya.industry.security.home.mode.switch", (r, st) -> {
            String mode = r.string("mode").toLowerCase();
            if (!MODES.contains(mode)) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_INVALID_PARAM, "unknown mode " + mode);
            }
            s.modes.put(r.gid(), mode);
            return mode;
        });
        cloud.register("tuya.m.security.home.info.get", (r, st) -> {
            JSONObject o = new JSONObject();
            o.put("homeId", r.gid());
            o.put("mode", s.mode(r.gid()));
            return o;
        });
        cloud.register("tuya.m.security.task.bypass.get", (r, st) -> new JSONArray());
        cloud.register("tuya.m.security.dp.abnormal.get", (r, st) -> new JSONArray());
        cloud.register("tuya.m.security.service.location.gateway.list",
                (r, st) -> new JSONArray(new ArrayList<>(s.gateways(r.gid()))));
        cloud.register("tuya.m.security.camera.cover.get", (r, st) -> {
            JSONArray list = new JSONArray();
            for (String devId : r.list("devIds")) {
                if (s.covers.containsKey(devId)) {
                    list.add(new JSONObject().fluentPut("devId", devId).fluentPut("coverUrl", s.covers.get(devId)));
                }
            }
            return list;
        });
        cloud.register("tuya.m.security.task.alarm.start", (r, st) -> {
            JSONObject alarm = new JSONObject();
            alarm.put("type", String.valueOf(r.number("type")));
            alarm.put("typeDesc", "SOS");
            alarm.put("gmtCreate", System.currentTimeMillis());
            alarm.put("deviceIds", new JSONArray());
            s.alarms(r.gid()).add(alarm);
            return true;
        });
        cloud.register("tuya.m.security.alarm.open.list", (r, st) -> new JSONArray(new ArrayList<>(s.alarms(r.gid()))));
        cloud.register("tuya.m.security.service.alarm.action.get", (r, st) -> new JSONArray());
        cloud.register("tuya.m.security.service.home.emergency.contact.list",
                (r, st) -> new JSONArray(new ArrayList<>(s.alarmContacts(r.gid()))));
        cloud.register("tuya.m.security.operation.log.add", (r, st) -> {
            s.operationLogs(r.gid()).add(r.optString("phoneNum"));
            return true;
        });
        cloud.register("tuya.m.security.gw.state.update", (r, st) -> true);
        cloud.register("tuya.m.security.emergency.contact.list", (r, st) -> new JSONArray(new ArrayList<>(s.contacts(r.gid()))));
        cloud.register("tuya.m.security.emergency.contact.add", (r, st) -> {
            JSONObject c = new JSONObject();
            synchronized (s) {
                c.put("id", s.nextContactId++);
            }
            c.put("firstName", r.optString("firstName"));
            c.put("lastName", r.optString("lastName"));
            c.put("phone", r.string("phone"));
            c.put("areaCode", r.optString("areaCode"));
            c.put("sequence", r.optNumber("sequence") == null ? 0 : r.optNumber("sequence"));
            s.contacts(r.gid()).add(c);
            return c;
        });
        cloud.register("tuya.m.security.emergency.contact.update", (r, st) -> {
            List<JSONObject> list = s.contacts(r.gid());
            list.clear();
            for (Object o : JSON.parseArray(r.string("contacts"))) {
                list.add((JSONObject) o);
            }
            return true;
        });
        cloud.register("tuya.m.security.emergency.contact.remove", (r, st) -> {
            List<String> ids = r.list("ids");
            s.contacts(r.gid()).removeIf(c -> ids.contains(c.getString("id")));
            return true;
        });
        cloud.register("tuya.industry.security.home.mode.delay.list", (r, st) -> new JSONArray());
        cloud.register("tuya.industry.security.home.mode.device.list", (r, st) -> new JSONArray());
        cloud.register("tuya.industry.security.home.mode.delay.get", (r, st) -> {
            JSONObject d = s.delays.get(r.gid() + "/" + r.string("mode"));
            if (d == null) {
                d = new JSONObject();
                d.put("delayTime", 0);
                d.put("alarmTime", 0);
            }
            return d;
        });
        cloud.register("tuya.industry.security.home.mode.delay.save", (r, st) -> {
            JSONObject d = new JSONObject();
            d.put("delayTime", r.number("delayTime"));
            d.put("alarmTime", r.number("alarmTime"));
            s.delays.put(r.gid() + "/" + r.string("mode"), d);
            return true;
        });
        cloud.register("tuya.industry.security.home.mode.device.save", (r, st) -> true);
    }

    public void setMode(long homeId, String mode) {
        modes.put(homeId, mode);
    }

    /** The saved delay (delayTime, alarmTime) of a mode of the home, or null. */
    public JSONObject delay(long homeId, String mode) {
        return delays.get(homeId + "/" + mode);
    }

    public String mode(long homeId) {
        return modes.getOrDefault(homeId, "disarmed");
    }

    public List<JSONObject> alarms(long homeId) {
        return alarms.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>());
    }

    public List<JSONObject> alarmContacts(long homeId) {
        return alarmContacts.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>());
    }

    /** The phone numbers logged as called, oldest first. */
    public List<String> operationLogs(long homeId) {
        return operationLogs.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>());
    }

    public List<JSONObject> contacts(long homeId) {
        return contacts.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>());
    }

    /** The ids of the gateways that serve a home's location (a test adds them). */
    public List<String> gateways(long homeId) {
        return gateways.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>());
    }
}
