// Cloud request of the analytics service: sends one event with its dimensions.
package com.tuya.smart.statapi.impl;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.Map;

public class StatBusiness extends Business {

    public static final String API_STAT_EVENT = "tuya.m.app.stat.event";

    public void sendEvent(String eventId, Map<String, Object> params, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams(API_STAT_EVENT, "1.0");
        apiParams.putPostData("eventId", eventId);
        // Null or empty params leave the "params" field out, so an event with no dimensions sends
        // only its eventId.
        if (params != null && !params.isEmpty()) {
            apiParams.putPostData("params", params);
        }
        // StatServiceImpl passes a listener that ignores both success and failure, so a failed
        // send is dropped.
        asyncRequestBoolean(apiParams, listener);
    }
}
