/*
 * Wraps three asynchronous API requests, each built from an API name and version and answered
 * through the given ResultListener. The three requests are a gateway transfer, a session-free
 * common lookup, and a gateway's transfer-enable list.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;
import java.util.Map;

public class TransferBusiness extends Business {
    public void transferDevice(String str, String str2, long j, ResultListener<Map<String, Object>> resultListener) {
        // Requires a session. Posts str as sourcesGwId and str2 as snOrGwId, sets the gid to j,
        // and delivers the reply as a map with untyped values.
        TuyaApiParams apiParams = new ApiParams("tuya.m.transfer.gw", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("sourcesGwId", str);
        apiParams.putPostData("snOrGwId", str2);
        apiParams.setGid(j);
        asyncHashMap(apiParams, Object.class, resultListener);
    }

    public void getServiceAgreement(ResultListener<JSONObject> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.build.common.get", "2.0");
        // The only request here that needs no session, and the only one on version 2.0.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, JSONObject.class, resultListener);
    }

    public void getTransferEnableList(String str, long j, ResultListener<ArrayList<String>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.transfer.gw.enable.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", str);
        apiParams.setGid(j);
        // The reply is parsed as a list of strings.
        asyncArrayList(apiParams, String.class, resultListener);
    }
}
