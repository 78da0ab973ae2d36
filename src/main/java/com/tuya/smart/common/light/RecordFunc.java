package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.whitepanel.R;

/** Control-bar button that starts or stops recording the camera's video (message 91294 with the camera's id). */
public class RecordFunc extends BaseControlFunc {
    public String devId;

    public RecordFunc(String devId) {
        this.devId = devId;
    }

    @Override
    public int getTitleRes() {
        return R.string.camera_panel_record;
    }

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_record_selector;
    }

    @Override
    public void onClick(String itemId, Handler handler) {
        Message msg = new Message();
        msg.what = 91294;
        msg.obj = devId;
        handler.sendMessage(msg);
    }
}
