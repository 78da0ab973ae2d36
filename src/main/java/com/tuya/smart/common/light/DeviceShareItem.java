package com.tuya.smart.common.light;

import com.tuya.smart.ipc.panelmore.R;

/** Settings row that shares the camera; a tap checks how it may be shared. */
public class DeviceShareItem extends BaseCameraFunc2 {

    public DeviceShareItem(int id) {
        super(id);
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_title_share;
    }
}
