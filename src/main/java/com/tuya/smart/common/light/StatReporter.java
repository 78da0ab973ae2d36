/*
 * Forwards an event to the stat service found by its class name, doing nothing when no such
 * service is registered.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.statapi.StatService;

public final class StatReporter {

    public static void reportEvent(String event){
        StatService statService =
            (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        if (statService!=null){
            statService.reportEvent(event);
        }
    }
}
