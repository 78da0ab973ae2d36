package com.tuya.smart.common.light;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.base.func.IPanelFunc;

/**
 * Base of a control-bar button: its id is the class's simple name; a subclass gives the title and
 * icon, keeps its status and decides what a click posts.
 */
public abstract class BaseControlFunc implements IPanelFunc {

    public abstract int getTitleRes();

    public abstract int getIconRes();

    @Override
    public String getId() {
        return getClass().getSimpleName();
    }

    @Override
    public abstract void setStatus(ControlFuncBean.STATUS status);

    /** A bean with this button's id, title and icon; subclasses add their status. */
    @Override
    public ControlFuncBean createControlBean() {
        return new ControlFuncBean(getId(), getTitleRes(), getIconRes());
    }

    /** Does nothing by default. */
    @Override
    public void onClick(String itemId, Handler handler) {
    }
}
