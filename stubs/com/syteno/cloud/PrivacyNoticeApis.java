// Stands in for the vendor cloud's privacy notice: the notice a test sets, or none.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

/** "tuya.m.app.privacy.notice.get" (date) answers {title, content} of the notice set, or null. */
public final class PrivacyNoticeApis {

    private volatile JSONObject notice;

    private PrivacyNoticeApis() {
    }

    static PrivacyNoticeApis register(CloudStandIn cloud) {
        PrivacyNoticeApis apis = new PrivacyNoticeApis();
        cloud.register("tuya.m.app.privacy.notice.get", (r, s) -> {
            CloudStandIn.signedIn(r, s);
            r.string("date");
            return apis.notice;
        });
        return apis;
    }

    /** The notice answered from now on (null: none). */
    public void set(String title, String content) {
        if (title == null) {
            notice = null;
            return;
        }
        JSONObject o = new JSONObject();
        o.put("title", title);
        o.put("content", content);
        notice = o;
    }
}
