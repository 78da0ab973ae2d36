package com.tuya.smart.optimus.security.base.api.bean.mode;

/**
 * A device setting of a security mode to save (server list item).
 */
public class SaveModeSettingBean {
}
