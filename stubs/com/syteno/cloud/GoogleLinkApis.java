// Stands in for the vendor cloud's Google Home link info: whether the signed-in account can link
// Google Home by deep link, whether it is bound, the link URL and the skill name, as a run or test sets them.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

/**
 * "tuya.proxy.login.link.getGoogleLinkInfo" (no parameters): {supportDeepLink, bind, linkUrl,
 * skillName}; no deep link until set.
 */
public final class GoogleLinkApis {

    private volatile JSONObject info = new JSONObject();

    private GoogleLinkApis() {
        info.put("supportDeepLink", false);
    }

    static GoogleLinkApis register(CloudStandIn cloud) {
        GoogleLinkApis apis = new GoogleLinkApis();
        cloud.register("tuya.proxy.login.link.getGoogleLinkInfo", (r, s) -> {
            CloudStandIn.signedIn(r, s);
            return apis.info;
        });
        return apis;
    }

    /** What the link info answers from now on. */
    public void set(boolean supportDeepLink, boolean bind, String linkUrl, String skillName) {
        JSONObject o = new JSONObject();
        o.put("supportDeepLink", supportDeepLink);
        o.put("bind", bind);
        o.put("linkUrl", linkUrl);
        o.put("skillName", skillName);
        info = o;
    }
}
