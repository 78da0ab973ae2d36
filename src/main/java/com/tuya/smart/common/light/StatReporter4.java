/*
 * Sends named statistics events, with optional dimensions, to the StatService found in the service
 * registry by class name. When no service is registered, the event is silently dropped.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.statapi.StatService;

import java.util.Map;

public class StatReporter4 {
    public static void report(String eventName){
        report(eventName,null);
    }

    public static void report(String eventName,Map<String,String> existedDims){
        StatService statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());

        if(statService != null){
            statService.reportEvent(eventName, existedDims);
        }
    }
}
