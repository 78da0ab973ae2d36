/*
 * Asks the server whether the app may access a site: the site name goes into a JSON object posted
 * as "input" to a session-bound API call of version 1.0, and the Boolean reply is delivered
 * asynchronously to the listener, which may be null.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public final class SiteAccessBusiness extends Business {
    private static final String API_SITE_ACCESS = "tuya.mall.app.site.app.access";

    public void requestSiteAccess(@NonNull String site, @Nullable ResultListener<Boolean> listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("site", site);
        TuyaApiParams apiParams=new ApiParams(API_SITE_ACCESS,"1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("input",jsonObject);
        asyncRequest(apiParams,Boolean.class, listener);
    }
}
