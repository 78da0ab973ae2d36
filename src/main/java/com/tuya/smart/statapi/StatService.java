package com.tuya.smart.statapi;

import com.tuya.smart.common.light.BaseFragment2;

import java.util.Map;

/**
 * Analytics micro-service (looked up by class name in the service registry). Events are named by
 * opaque ids; the parameter maps hold the event dimensions.
 */
public abstract class StatService extends BaseFragment2 {

    public abstract void event(String eventId);

    public abstract void event(String eventId, Map<String, ?> params);

    public abstract void onEvent(String eventId);

    public abstract void logEvent(String eventId);

    public abstract void logEvent(String eventId, Map<String, ?> params);

    public abstract void trackEvent(String eventId);

    public abstract void trackEvent(String eventId, Map<String, ?> params);

    public abstract void trackClick(String eventId);

    /** Reports the event with no dimensions. */
    public abstract void reportEvent(String eventId);

    /** Reports the event with the dimensions. */
    public abstract void reportEvent(String eventId, Map<String, ?> params);

    /**
     * Registers a handler that rewrites the cached records of the event before they are sent.
     */
    public abstract void registerTemporaryCallBack(String eventId, String id, TemporaryCallBack callBack);
}
