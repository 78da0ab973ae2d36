/*
 * Sends a statistics event through the StatService found in the service registry on each call, and
 * drops the event when none is registered. The one-argument form sends null parameters.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.statapi.StatService;

import java.util.Map;

public class StatReporter3 {

    public static void report(String eventId) {
        report(eventId, null);
    }

    public static void report(String eventId, Map<String, String> eventParams) {
        StatService mStatService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        if (mStatService != null) {
            mStatService.event(eventId, eventParams);

        }
    }

}
