package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Alarm count-down notice pushed for a home.
 */
public class CountDownResult {
}
