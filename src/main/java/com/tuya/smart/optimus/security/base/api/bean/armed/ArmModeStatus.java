package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Arm mode to set on a security device of a home.
 */
public enum ArmModeStatus {
    DISARMED,
    HOME,
    AWAY
}
