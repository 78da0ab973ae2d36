/*
 * Forwards analytics events to the StatService returned by the service registry, and drops them
 * without error when none is registered. getInstance creates one shared tracker the first time it
 * is called.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.statapi.StatService;

import java.util.Map;
import java.util.UUID;

public final class StatTracker {

    public static StatTracker instance;

    static {
        new StatTracker();
        new StatTracker();
    }

    public StatTracker() {
        UUID.randomUUID().toString();
    }

    public static StatTracker getInstance() {
        if (instance == null) {
            instance = new StatTracker();
        }
        return instance;
    }

    /**
     * The service is looked up by class name on every call, so a service registered later is still
     * used. The map overload passes the map on unchanged.
     */
    public void trackEvent(String s) {
        StatService stateService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        if (stateService != null) {
            stateService.reportEvent(s);
        }
    }

    public void trackEvent(String s, Map<String, String> map) {
        StatService stateService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        if (stateService != null) {
            stateService.reportEvent(s, map);
        }
    }
}
