package com.tuya.smart.homearmed.protection.listener;

import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;

/**
 * Told when the user confirms calling an emergency contact.
 */
public interface ITuyaCallEmergencyListener {
    void callEmergency(AlarmContactBean contact);
}
