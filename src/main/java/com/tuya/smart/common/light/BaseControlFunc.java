package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.base.func.IPanelFunc;

/**
 * Base of a control-bar button: its id is the class's simple name; it keeps the status last set (unselected at
 * first) and copies it into each bean; a subclass gives the title and icon and decides what a click posts.
 */
public abstract class BaseControlFunc implements IPanelFunc {

    public ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public abstract int getTitleRes();

    public abstract int getIconRes();

    @Override
    public String getId() {
        return getClass().getSimpleName();
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    /** A bean with this button's id, title, icon and status. */
    @Override
    public ControlFuncBean createControlBean() {
        ControlFuncBean bean = new ControlFuncBean(getId(), getTitleRes(), getIconRes());
        bean.setStatus(status);
        return bean;
    }

    /** Does nothing by default. */
    @Override
    public void onClick(String itemId, Handler handler) {
    }
}
