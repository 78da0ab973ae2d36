package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.whitepanel.R;

/** Control-bar button of the doorbell's microphone; it posts nothing (no handler names its message). */
public class MicPanelFunc extends BaseControlFunc {

    @Override
    public int getTitleRes() {
        return R.string.camera_panel_mute;
    }

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_mic_selector;
    }
}
