/*
 * Echo menu entry whose availability is decided once, in the constructor, by asking
 * DeviceFeatureUtils whether the given device supports echo; isSupported returns that cached
 * answer.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.sdk.bean.DeviceBean;

public class EchoSettingItem extends AbstractCameraFunc2 {
    public boolean enabled = false;

    public EchoSettingItem(int iconResId, DeviceBean item) {
        super(iconResId);
        enabled = DeviceFeatureUtils.isEchoSupported(AppInfoUtils.getContext(), item);
    }

    @Override
    public boolean isSupported() {
        return enabled;
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_title_echo;
    }
}
