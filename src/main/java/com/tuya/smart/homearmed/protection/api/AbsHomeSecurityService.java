package com.tuya.smart.homearmed.protection.api;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;

import java.util.Map;

/**
 * Home-security service looked up by the home page: whether the home has the security entrance,
 * its alarm (armed) status, push events, and opening the security screens.
 */
public abstract class AbsHomeSecurityService extends BaseFragment2 {

    public abstract void fetchEntrance(long homeId, OnResultCallbackListener listener);

    public abstract void fetchAlarmStatus(long homeId, OnAlarmStatusListener listener);

    /**
     * Handles a security event of the home; true when it was consumed.
     */
    public abstract boolean handleEvent(long homeId, Map<String, Object> data);

    public abstract void openSecurity(Context context);
}
