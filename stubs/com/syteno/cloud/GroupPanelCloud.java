/*
 * Part of the vendor's cloud stand-in: a group panel's count of the group's devices whose product declares a DP code,
 * under the API name of the app's GroupDpCountRequest (this project's own name: the code names none).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

final class GroupPanelCloud {

    private GroupPanelCloud() {
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.group.dpcode.device.count", (r, s) -> {
            String dpCode = r.string("dpCode");
            int count = 0;
            for (String devId : s.group(r.number("groupId")).devIds) {
                List<JSONObject> product = s.products(Collections.singletonList(s.device(devId).productId));
                JSONObject schema = product.isEmpty() ? null : product.get(0).getJSONObject("schemaInfo");
                JSONObject codes = schema == null ? null : schema.getJSONObject("dpCodeSchemaMap");
                if (codes != null && codes.containsKey(dpCode)) {
                    count++;
                }
            }
            return count;
        });
    }
}
