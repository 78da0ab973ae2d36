package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.whitepanel.R;

/** Control-bar button of a camera with linkage: it opens the camera's motion detection settings (message 91297). */
public class LinkFunc extends BaseControlFunc {

    public ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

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
