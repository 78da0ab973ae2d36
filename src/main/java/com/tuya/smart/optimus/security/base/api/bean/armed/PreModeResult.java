package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Notice sent before the security mode of a home switches.
 */
public class PreModeResult {
}
