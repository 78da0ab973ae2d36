package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * A device bypassed (ignored) while arming (server list item).
 */
public class BypassDetailBean {
}
