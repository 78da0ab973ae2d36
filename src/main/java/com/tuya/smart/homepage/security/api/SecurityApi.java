package com.tuya.smart.homepage.security.api;

import android.content.Context;

import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;

import java.util.Map;

/** The home security strip of the home page: alarm status and security data of a home. */
public interface SecurityApi {
    void initialize(Context context);

    void queryAlarmStatus(long homeId, OnAlarmStatusListener listener);

    /** Loads the security data of home homeId; the listener may be null. */
    void fetchData(long homeId, OnResultCallbackListener listener);

    /** Handles pushed data of gateway gwId; true when it was security data. */
    boolean handleData(long gwId, Map<String, Object> data);
}
