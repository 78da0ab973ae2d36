// Stands in for the vendor cloud's QR-code login: another device (a TV, a web page) shows a code,
// the signed-in app checks it and authorizes that device's login with its own account.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * "tuya.m.user.qrcode.check" (token) answers {deviceName} of a code still waiting;
 * "tuya.m.user.qrcode.authorize" (token, homeId) gives the code's device the signed-in account.
 * A code is used once; an unknown or used code is NOT_FOUND.
 */
public final class QrLoginApis {

    /** A code shown by a device that asks to log in. */
    public static final class Code {
        public final String deviceName;
        /** The account and home that authorized it (0 until then). */
        public volatile long uid;
        public volatile long homeId;

        Code(String deviceName) {
            this.deviceName = deviceName;
        }
    }

    private final Map<String, Code> codes = new ConcurrentHashMap<>();

    private QrLoginApis() {
    }

    static QrLoginApis register(CloudStandIn cloud) {
        QrLoginApis apis = new QrLoginApis();
        cloud.register("tuya.m.user.qrcode.check", (r, s) -> {
            CloudStandIn.signedIn(r, s);
            JSONObject o = new JSONObject();
            o.put("deviceName", apis.waiting(r.string("token")).deviceName);
            return o;
        });
        cloud.register("tuya.m.user.qrcode.authorize", (r, s) -> {
            CloudStore.User user = CloudStandIn.signedIn(r, s);
            Code code = apis.waiting(r.string("token"));
            code.homeId = r.optNumber("homeId") == null ? 0 : r.optNumber("homeId");
            code.uid = user.uid;
            return true;
        });
        return apis;
    }

    private Code waiting(String token) {
        Code code = codes.get(token);
        if (code == null || code.uid != 0) {
            throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "QR code unknown or used");
        }
        return code;
    }

    /** A device named deviceName (may be empty) shows a new code; returns its token. */
    public String show(String deviceName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        codes.put(token, new Code(deviceName));
        return token;
    }

    public Code code(String token) {
        return codes.get(token);
    }
}
