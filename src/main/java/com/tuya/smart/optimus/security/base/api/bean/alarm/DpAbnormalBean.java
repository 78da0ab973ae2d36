package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * A device data point in an abnormal state (server list item).
 */
public class DpAbnormalBean {
}
