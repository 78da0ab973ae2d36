// Stands in for the vendor cloud's push switch APIs: push on (1) or off (0) per phone (device id), also per push type
// (alarm, family, notify, ...); and the push tokens a phone registers per channel ("fcm", ...). The type switches and
// the token registration are under API names of this project's own (the code names none).
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * "tuya.m.push.status.set" stores the status of the deviceId; "tuya.m.push.status.get" answers
 * {"isPushEnable": "1"|"0"} (on for a phone never set). "tuya.m.push.type.status.set" stores the status of the
 * deviceId's push type (PUSH_ALARM, ...); "tuya.m.push.type.status.get" answers true or false (on if never set).
 */
public final class PushApis {

    private final Map<String, Integer> status = new ConcurrentHashMap<>();
    /** The push type switches, by device id and type ("<deviceId>/PUSH_ALARM"). */
    public final Map<String, Integer> typeStatus = new ConcurrentHashMap<>();
    /** The push token registered last, by channel ("fcm", "oppo", ...). */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    private PushApis() {
    }

    static PushApis register(CloudStandIn cloud) {
        PushApis apis = new PushApis();
        cloud.register("tuya.m.push.status.get", (r, s) -> {
            JSONObject o = new JSONObject(true);
            o.put("isPushEnable", String.valueOf(apis.status(r.string("deviceId"))));
            return o;
        });
        cloud.register("tuya.m.push.status.set", (r, s) -> {
            apis.status.put(r.string("deviceId"), (int) r.number("status"));
            return true;
        });
        cloud.register("tuya.m.push.type.status.get",
                (r, s) -> apis.typeStatus.getOrDefault(r.string("deviceId") + "/" + r.string("type"), 1) == 1);
        cloud.register("tuya.m.push.type.status.set", (r, s) -> {
            apis.typeStatus.put(r.string("deviceId") + "/" + r.string("type"), (int) r.number("status"));
            return true;
        });
        cloud.register("tuya.m.push.device.register", (r, s) -> {
            apis.tokens.put(r.string("provider"), r.string("token"));
            return true;
        });
        return apis;
    }

    /** The push status of a phone: 1 on, 0 off. */
    public int status(String deviceId) {
        return status.getOrDefault(deviceId, 1);
    }

    public void setStatus(String deviceId, int on) {
        status.put(deviceId, on);
    }
}
