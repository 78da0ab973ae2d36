// Stands in for the vendor cloud's splash APIs: the ad list, the experience (demo) state, the send-code whitelist and
// the app's common links (agreements, help pages).
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * No session is needed. "tuya.m.app.ad.list" (inputJson with the screen's width and height) answers the ads a test
 * adds; "tuya.m.app.experience.get" answers {experience, expire} as set (both false at first);
 * "tuya.m.user.mobile.sendcode.whitelist" answers the country code set ("" at first); "tuya.m.app.build.common.get"
 * answers each common link (privacy, service_url, faq, ...) as a page of this stand-in.
 */
public final class SplashApis {

    private final JSONArray ads = new JSONArray();
    private volatile boolean experience;
    private volatile boolean expire;
    private volatile String whitelistCountryCode = "";

    private SplashApis() {
    }

    static SplashApis register(CloudStandIn cloud) {
        SplashApis apis = new SplashApis();
        cloud.register("tuya.m.app.ad.list", (r, s) -> {
            r.string("inputJson");
            synchronized (apis.ads) {
                return new JSONArray(apis.ads);
            }
        });
        cloud.register("tuya.m.app.experience.get", (r, s) -> {
            JSONObject o = new JSONObject();
            o.put("experience", apis.experience);
            o.put("expire", apis.expire);
            return o;
        });
        cloud.register("tuya.m.user.mobile.sendcode.whitelist", (r, s) -> apis.whitelistCountryCode);
        cloud.register("tuya.m.app.build.common.get", (r, s) -> {
            JSONObject links = new JSONObject();
            for (String name : new String[]{"judge_url", "not_receive_message_url", "not_receive_email_url", "privacy",
                    "service_url", "faq", "method_url", "router_help", "wifi_device_url", "search_failure_url"}) {
                links.put(name, "http://127.0.0.1:" + cloud.port() + "/app/" + name);
            }
            return links;
        });
        return apis;
    }

    /** Adds an ad for everyone (no uid) shown from now on for a day: its id and image URI. */
    public void addAd(String id, String uri) {
        JSONObject ad = new JSONObject();
        ad.put("id", id);
        ad.put("uri", uri);
        ad.put("contentType", 1);
        ad.put("startTime", System.currentTimeMillis() - 1000);
        ad.put("endTime", System.currentTimeMillis() + 24 * 3600 * 1000L);
        synchronized (ads) {
            ads.add(ad);
        }
    }

    public void setExperience(boolean experience, boolean expire) {
        this.experience = experience;
        this.expire = expire;
    }

    public void setWhitelistCountryCode(String countryCode) {
        this.whitelistCountryCode = countryCode;
    }
}
