/*
 * Calendar button for the camera control panel: it holds a selection status that starts as
 * UN_SELECT and is copied into each bean it builds, and a click only posts an empty message with a
 * fixed code to the handler.
 */
package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.whitepanel.R;

public class CalendarFunc extends BaseControlFunc {
    public ControlFuncBean.STATUS mStatus = ControlFuncBean.STATUS.UN_SELECT;

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        mStatus = status;
    }

    @Override
    public ControlFuncBean createControlBean() {
        ControlFuncBean controlFuncBean = super.createControlBean();
        // Overwrites the base bean's status with the last value given to setStatus.
        controlFuncBean.setStatus(mStatus);
        return controlFuncBean;
    }

    @Override
    public int getTitleRes() {
        return R.string.ipc_panel_button_calendar;
    }

    @Override
    public int getIconRes() {
        return R.drawable.camera_operation_calender_selector;
    }

    @Override
    public void onClick(String uuid, Handler handler) {
        handler.sendEmptyMessage(91291);
    }
}
