/*
 * Cloud stand-in's web-container APIs: the client configuration with the domain whitelist
 * (tuya.m.client.conf.get) and the web token (tuya.m.token.get).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

final class WebCloud {

    /** The whitelist the stand-in answers: its own host and the test pages' host. */
    static final String DOMAIN_WHITE_LIST = "127.0.0.1,example.test";

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.client.conf.get", (r, s) -> {
            JSONObject o = new JSONObject();
            o.put("domainWhiteList", DOMAIN_WHITE_LIST);
            return o;
        });
        cloud.register("tuya.m.token.get", (r, s) -> {
            JSONObject o = new JSONObject();
            o.put("token", "web-token-" + System.nanoTime());
            return o;
        });
    }

    private WebCloud() {
    }
}
