// Stands in for the vendor cloud's language files: the file URL a test sets for the app's language words.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;

/** "tuya.m.app.lang.resource.get" (lang, no session needed) answers {fileUrl} of the file set ("" when none). */
public final class LanguageApis {

    private volatile String fileUrl = "";

    private LanguageApis() {
    }

    static LanguageApis register(CloudStandIn cloud) {
        LanguageApis apis = new LanguageApis();
        cloud.register("tuya.m.app.lang.resource.get", (r, s) -> {
            r.optString("lang");
            JSONObject o = new JSONObject();
            o.put("fileUrl", apis.fileUrl);
            return o;
        });
        return apis;
    }

    /** The language file's download URL from now on. */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl == null ? "" : fileUrl;
    }
}
