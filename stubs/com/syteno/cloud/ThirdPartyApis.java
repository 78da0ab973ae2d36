// Stands in for the vendor cloud's third-party service list of the more-services page.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * "tuya.m.app.third.party.info" answers the services a test adds, in the order added: group
 * ("1" third-party, "2" recommended), nameKey, remark (title), iconV2, url, isNeedDeal, iconShow; a test may put
 * a device control's attributeKey (e.g. "ECHO_SUPPORT") and attributeSign (the device attribute's bit) on the returned
 * service.
 */
public final class ThirdPartyApis {

    private final JSONArray services = new JSONArray();

    private ThirdPartyApis() {
    }

    static ThirdPartyApis register(CloudStandIn cloud) {
        ThirdPartyApis apis = new ThirdPartyApis();
        cloud.register("tuya.m.app.third.party.info", (r, s) -> apis.services);
        return apis;
    }

    public JSONObject addService(String group, String nameKey, String remark, String url, boolean isNeedDeal, String iconShow) {
        JSONObject o = new JSONObject(true);
        o.put("group", group);
        o.put("nameKey", nameKey);
        o.put("remark", remark);
        o.put("iconV2", nameKey);
        o.put("url", url);
        o.put("isNeedDeal", isNeedDeal);
        o.put("iconShow", iconShow);
        services.add(o);
        return o;
    }
}
