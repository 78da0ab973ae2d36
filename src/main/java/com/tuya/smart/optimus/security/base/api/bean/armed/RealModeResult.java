package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Notice sent when the security mode of a home has switched.
 */
public class RealModeResult {
}
