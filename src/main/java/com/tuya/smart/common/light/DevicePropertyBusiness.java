/*
 * Wraps two session-authenticated server calls for a device's properties: one saves a code/value
 * pair and one fetches the properties as a Map. Both run asynchronously and report through the
 * listener they are given.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.Map;

public class DevicePropertyBusiness extends Business {
    public void setProperty(int bizType, String devId, String code, String value, ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("s.m.dev.property.save", "2.0");
        apiParams.putPostData("devId", devId);
        // bizType is sent with devId in both the save and the query.
        apiParams.putPostData("bizType", bizType);
        apiParams.putPostData("code", code);
        apiParams.putPostData("value", value);
        apiParams.setSessionRequire(true);
        // The reply is parsed as a Boolean for the listener.
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
    public void queryProperty(int bizType, String devId, ResultListener<Map> resultListener) {
        TuyaApiParams apiParams = new ApiParams("s.m.dev.property.get", "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("bizType", bizType);
        apiParams.setSessionRequire(true);
        // The whole reply is handed back as a raw Map.
        asyncRequest(apiParams, Map.class, resultListener);
    }
}
