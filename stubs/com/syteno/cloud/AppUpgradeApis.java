// Stands in for the vendor cloud's app-update check: the newest app version a test sets, or none.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

/** "m.app.upgrade.get" (no session needed) answers {version, url, desc, upgradeType} of the version set; without one, an empty version. */
public final class AppUpgradeApis {

    private volatile String version = "";

    private AppUpgradeApis() {
    }

    static AppUpgradeApis register(CloudStandIn cloud) {
        AppUpgradeApis apis = new AppUpgradeApis();
        cloud.register("m.app.upgrade.get", (r, s) -> {
            JSONObject o = new JSONObject();
            o.put("version", apis.version);
            o.put("url", apis.version.isEmpty() ? "" : "https://example.org/app-" + apis.version + ".apk");
            o.put("desc", "");
            o.put("upgradeType", 0);
            return o;
        });
        return apis;
    }

    /** The newest version from now on ("": no update). */
    public void setVersion(String version) {
        this.version = version == null ? "" : version;
    }
}
