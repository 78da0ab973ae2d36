/*
 * Sends asynchronous API requests, each at version 1.0, and hands the outcome to the caller's
 * listener. Two calls deliver a raw JSONObject, and the URL-config call is typed to WhiteListData
 * through asyncRequestAs. Both config calls set the session requirement, while getToken leaves it
 * at the ApiParams default.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.jsbridge.data.WhiteListData;

public class ClientConfigBusiness extends Business {

    public void getClientConfig(Business.ResultListener<JSONObject> listener) {
        TuyaApiParams tuyaApiParams = new ApiParams("tuya.m.client.conf.get", "1.0");
        tuyaApiParams.setSessionRequire(true);
        asyncRequest(tuyaApiParams, listener);
    }

    /**
     * 获取token
     */
    public void getToken(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.token.get", "1.0");
        asyncRequest(apiParams, listener);
    }

    public void getClientUrlConfig(ResultListener<WhiteListData> listener) {
        ApiParams tuyaApiParams = new ApiParams("tuya.m.client.url.conf.get",
                "1.0");
        tuyaApiParams.setSessionRequire(true);
        asyncRequestAs(tuyaApiParams, WhiteListData.class, listener);
    }

    public <T> void asyncRequestAs(ApiParams apiParams, final Class<T> clz, ResultListener<T> listener) {
        // Forwards to the inherited typed overload with null in its third slot; clz fixes the type
        // T that the listener receives.
        asyncRequest(apiParams, clz, null, listener);
    }
}
