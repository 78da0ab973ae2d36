/*
 * Describes the speak button of a camera preview control bar: its icon, title and selection
 * status. createControlBean copies the status into the bean along with a fixed content
 * description.
 */
package com.tuya.smart.common.light;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.R;
import com.tuya.smart.camera.base.bean.ControlFuncBean;

public class TalkPanelFunc extends BaseControlFunc {
    public ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_mic_selector;
    }

    @Override
    public int getTitleRes() {
        return R.string.ipc_panel_button_speak;
    }

    @Override
    public void onClick(String content,Handler handler) {
        // The click is not handled here. The content is forwarded to the handler as a message
        // whose what is 91293.
        Message msg = new Message();
        msg.obj = content;
        msg.what = 91293;
        handler.sendMessage(msg);
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean createControlBean() {
        ControlFuncBean bean = super.createControlBean();
        bean.setContentDescription("tuya_ipc_preview_talk");
        bean.setStatus(status);
        return bean;
    }
}
