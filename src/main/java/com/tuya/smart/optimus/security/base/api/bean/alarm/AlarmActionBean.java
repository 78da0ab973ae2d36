package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * An alarm action of a home (server list item).
 */
public class AlarmActionBean {
}
