package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.whitepanel.R;

/** Control-bar button that starts or stops recording the camera's video (message 91294 with the camera's id). */
public class RecordFunc extends BaseControlFunc {
    public String devId;

    public ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public RecordFunc(String devId) {
        this.devId = devId;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean createControlBean() {
        ControlFuncBean bean = super.createControlBean();
        bean.setStatus(status);
        return bean;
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
