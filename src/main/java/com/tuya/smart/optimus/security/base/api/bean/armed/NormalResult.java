package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Plain notice pushed for a home (bypass notice).
 */
public class NormalResult {
}
