package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.whitepanel.R;

/** Control-bar button of a camera with linkage: it opens the camera's motion detection settings (message 91297). */
public class LinkFunc extends BaseControlFunc {

    @Override
    public int getTitleRes() {
        return R.string.camera_panel_link;
    }

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_link_selector;
    }

    @Override
    public void onClick(String itemId, Handler handler) {
        handler.sendEmptyMessage(91297);
    }
}
