/*
 * Sends one statistics event per call through the StatService from the service registry: type 1
 * carries a String alias and type 2 carries an AlarmTimerBean's app-push flag. Any other type, or
 * an object of the wrong class, still sends an event, with eventId left empty and no params. If no
 * StatService is registered, nothing is sent.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatReporter2 {
    public static void reportEvent(Object obj, int type){
        StatService statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        Map<String, Object> params = new HashMap<>();
        String eventId = "";
        if (type == 1) {
            if (obj instanceof String) {
                params.put("alias", obj + "");
                eventId = "38252ce844725667a077854e92516c7b";
            }
        } else if (type == 2) {
            if (obj instanceof AlarmTimerBean) {
                // Stored as a boolean under "isOn", taken from isIsAppPush.
                params.put("isOn", ((AlarmTimerBean) obj).isIsAppPush());
                eventId = "7eb0eec9c6683e4937b5c9e010c2c0f0";
            }
        }

        if (statService != null) {
            statService.trackEvent(eventId, params);
        }
    }
}
