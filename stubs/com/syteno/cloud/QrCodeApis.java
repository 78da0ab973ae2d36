// Stands in for the vendor cloud's QR code APIs: "tuya.m.qrcode.parse" answers the action a test put for a code
// (unknown codes: QR_PROTOCOL_NOT_RECOGNIZED), "s.m.dev.virtual.add" adds a virtual device of a product to the home.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QrCodeApis {
    public static final String NOT_RECOGNIZED = "QR_PROTOCOL_NOT_RECOGNIZED";

    private final Map<String, JSONObject> actions = new ConcurrentHashMap<>();

    private QrCodeApis() {
    }

    static QrCodeApis register(CloudStandIn cloud) {
        QrCodeApis apis = new QrCodeApis();
        cloud.register("tuya.m.qrcode.parse", (r, s) -> {
            JSONObject action = apis.actions.get(r.string("code"));
            if (action == null) {
                throw new CloudStore.ApiError(NOT_RECOGNIZED, "unknown code");
            }
            return action;
        });
        cloud.register("s.m.dev.virtual.add", (r, s) -> {
            String productId = r.string("productId");
            JSONObject product = s.product(productId);
            String name = product == null ? productId : product.getString("name");
            JSONObject result = new JSONObject();
            result.put("devId", s.addDevice(r.gid(), null, name, productId).devId);
            return result;
        });
        return apis;
    }

    /** The answer of "tuya.m.qrcode.parse" for this code: an action name and its data. */
    public void put(String code, String actionName, Object actionData) {
        JSONObject action = new JSONObject();
        action.put("actionName", actionName);
        action.put("actionData", actionData);
        actions.put(code, action);
    }
}
