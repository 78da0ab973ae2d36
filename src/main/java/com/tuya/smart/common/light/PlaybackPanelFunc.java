package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.whitepanel.R;

/** Control-bar button that switches the panel to SD-card playback; the board view switches on its id (it posts nothing). */
public class PlaybackPanelFunc extends BaseControlFunc {

    @Override
    public int getTitleRes() {
        return R.string.camera_panel_playback;
    }

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_playback_selector;
    }
}
