/*
 * Cloud stand-in's web-container APIs: the client configuration with the domain whitelist
 * (tuya.m.client.conf.get), the URL rules (tuya.m.client.url.conf.get: host patterns that are banned, excluded
 * and trusted) and the web token (tuya.m.token.get).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class WebCloud {

    /** The whitelist the stand-in answers: its own host and the test pages' host. */
    static final String DOMAIN_WHITE_LIST = "127.0.0.1,example.test";

    /** Hosts the URL rules ban, and hosts they trust (this stand-in and the test pages' host). */
    static final List<String> BANNED = List.of("banned\\.test");
    static final List<String> TRUSTED = List.of("127\\.0\\.0\\.1", "example\\.test");

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.client.url.conf.get", (r, s) -> {
            JSONObject o = new JSONObject();
            o.put("banned", BANNED);
            o.put("exclude", List.of());
            o.put("include", TRUSTED);
            return o;
        });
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
