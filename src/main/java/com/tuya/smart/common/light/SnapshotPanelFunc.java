package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.whitepanel.R;

/** Control-bar button that takes a picture of the camera's video (message 91295 with the camera's id). */
public class SnapshotPanelFunc extends BaseControlFunc {
    public String devId;

    public SnapshotPanelFunc(String devId) {
        this.devId = devId;
    }

    @Override
    public int getTitleRes() {
        return R.string.camera_panel_snapshot;
    }

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_snapshot_selector;
    }

    @Override
    public void onClick(String itemId, Handler handler) {
        Message msg = new Message();
        msg.what = 91295;
        msg.obj = devId;
        handler.sendMessage(msg);
    }
}
