package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Alarm notice pushed for a home (new alarm, alarm state or alarm voice).
 */
public class AlarmResult {
}
