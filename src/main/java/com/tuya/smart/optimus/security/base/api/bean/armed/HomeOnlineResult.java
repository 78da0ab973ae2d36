package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Home online-state notice.
 */
public class HomeOnlineResult {
}
