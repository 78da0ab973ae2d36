package com.tuya.smart.common.light;

import com.tuya.smart.ipc.panelmore.R;

/** Settings row of help and feedback; a tap opens the help center for the camera. */
public class DeviceTransferItem extends BaseCameraFunc2 {

    public DeviceTransferItem(int id) {
        super(id);
    }

    @Override
    public int getTitleResId() {
        return R.string.help_and_feedback;
    }
}
