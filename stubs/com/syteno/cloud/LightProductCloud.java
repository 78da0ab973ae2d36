// Cloud stand-in handler for the lighting products' extra info (tuya.m.light.product.ext.info.batch.get), read when a paired device is fetched.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class LightProductCloud {
    private LightProductCloud() {
    }

    /** {productId, lightStandard, productType} of each stored product asked for; unknown ids are left out. */
    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.light.product.ext.info.batch.get", (r, s) -> {
            JSONArray list = new JSONArray();
            for (JSONObject product : s.products(r.list("productIds"))) {
                JSONObject o = new JSONObject(true);
                o.put("productId", product.getString("id"));
                o.put("lightStandard", product.getBooleanValue("lightStandard"));
                o.put("productType", product.getString("productType"));
                list.add(o);
            }
            return list;
        });
    }
}
