package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.statsdk.AnalysisManager;

import java.util.Map;

/**
 * Sends statistics events (BaseStatEvent) on: each event's JSON becomes a map that goes to
 * AnalysisManager under the event's type code, with type "Stat". Also holds the current user of
 * the events.
 */
public class CallbackHost {
    private static volatile CallbackHost instance;

    private final Context context;
    private volatile UserInfo userInfo;

    public CallbackHost(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static CallbackHost getInstance(Context context) {
        if (instance == null) {
            synchronized (CallbackHost.class) {
                if (instance == null) {
                    instance = new CallbackHost(context);
                }
            }
        }
        return instance;
    }

    public static CallbackHost forContext(Context context) {
        return getInstance(context);
    }

    public UserInfo getUserInfo(Context context) {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Sends the event. callback (may be null) is run after the hand-over when it is a Runnable;
     * the two flags (keep when offline, send now) do not change the hand-over.
     */
    @SuppressWarnings("unchecked")
    public void send(BaseStatEvent event, Object callback, boolean keepOffline, boolean immediately) {
        if (event == null) {
            return;
        }
        Map<String, Object> data = JSON.parseObject(event.toJsonString(), Map.class);
        AnalysisManager.reportEvent(String.valueOf(event.getEventType().r()), "Stat", data);
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }

    /**
     * Sends each statistics event of the list through the host; immediately asks for them to go out now.
     */
    public static void dispatch(CallbackHost host, java.util.List<?> events, boolean immediately) {
        for (Object event : events) {
            if (event instanceof BaseStatEvent) {
                host.send((BaseStatEvent) event, null, false, immediately);
            }
        }
    }
}
