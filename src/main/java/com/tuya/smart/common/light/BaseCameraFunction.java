package com.tuya.smart.common.light;

/** A camera settings function that opens another screen; the same hooks as BaseSettingItem. */
public abstract class BaseCameraFunction extends BaseSettingItem {

    public BaseCameraFunction(int messageCode) {
        super(messageCode);
    }
}
