package com.tuya.smart.optimus.security.base.api.bean.mode;

/**
 * A device and whether it takes part in a security mode (server list item).
 */
public class ModeSettingDeviceBean {
}
