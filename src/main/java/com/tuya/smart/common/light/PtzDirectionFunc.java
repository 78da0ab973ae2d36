/*
 * Control button for camera direction. It supplies its title and icon resources and adds the
 * current selection status to the bean built by the base class. When clicked, it posts message
 * 91296 to the handler it is given.
 */
package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.whitepanel.R;

public class PtzDirectionFunc extends BaseControlFunc {

    /**
     * Starts as UN_SELECT and is changed by setStatus; each createControlBean call copies the
     * value held at that moment.
     */
    public ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public ControlFuncBean createControlBean() {
        ControlFuncBean bean = super.createControlBean();
        bean.setContentDescription("tuya_ipc_preview_direction");
        bean.setStatus(status);
        return bean;
    }

    @Override
    public int getTitleRes() {
        return R.string.ipc_panel_button_direction;
    }

    @Override
    public void onClick(String devId, Handler handler) {
        handler.sendEmptyMessage(91296);
    }

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_ptz_selector;
    }

}
