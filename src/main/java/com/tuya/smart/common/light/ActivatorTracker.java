package com.tuya.smart.common.light;

import com.tuya.smart.statapi.StatService;

import java.util.Map;

/**
 * Reports the parameters of the pairing being started (category, link mode) to the analytics
 * service, as the event {@link #EVENT_PARAMS}. Dropped when no analytics service is registered.
 */
public final class ActivatorTracker {

    /** Event id of the pairing parameters. */
    public static final String EVENT_PARAMS = "activator_config_params";

    private ActivatorTracker() {
    }

    public static void track(Map<String, Object> params) {
        StatService service = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        if (service != null) {
            service.trackEvent(EVENT_PARAMS, params);
        }
    }
}
