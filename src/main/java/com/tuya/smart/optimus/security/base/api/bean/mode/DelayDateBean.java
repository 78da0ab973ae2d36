package com.tuya.smart.optimus.security.base.api.bean.mode;

/**
 * A delay value offered for a security mode (server list item).
 */
public class DelayDateBean {
}
