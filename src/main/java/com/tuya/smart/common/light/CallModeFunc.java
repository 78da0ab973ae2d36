package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.R;

/** Basic-function row of the camera's talk mode (one-way or two-way); a tap sends its message code (the talk mode screen opens). */
public class CallModeFunc extends AbstractCameraFunc2 {

    public final String devId;

    public CallModeFunc(int messageId, String devId) {
        super(messageId);
        this.devId = devId;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_talkmode_txt;
    }
}
