// An entry of the new settings list (BaseSettingItem, e.g. SdCardSettingItem) shown in the old settings list
// (CameraSettingModel): shown while the entry is, with its title; a tap posts the entry's message.
package com.tuya.smart.common.light;

public class SettingItemFunc extends AbstractCameraFunc2 {

    public BaseSettingItem item;

    public SettingItemFunc(int messageId, BaseSettingItem item) {
        super(messageId);
        this.item = item;
    }

    @Override
    public boolean isSupported() {
        return item.isSupported();
    }

    @Override
    public int getTitleResId() {
        return item.getTitleResId();
    }
}
