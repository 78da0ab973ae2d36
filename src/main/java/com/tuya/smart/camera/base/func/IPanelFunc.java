package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;

/** One button of a camera panel's control bar (talk, record, snapshot, calendar, ...). */
public interface IPanelFunc {

    /** Suffix of the item ids this button answers to. */
    String getId();

    void setStatus(ControlFuncBean.STATUS status);

    /** A new bean that shows this button in its current status. */
    ControlFuncBean createControlBean();

    /** The button was pressed: posts the button's message to the panel's handler. */
    void onClick(String itemId, Handler handler);
}
