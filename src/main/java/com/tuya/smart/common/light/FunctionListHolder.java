package com.tuya.smart.common.light;

import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;

/**
 * Bus event carrying a changed device-function list of a scene action.
 */
public class FunctionListHolder {
    private final FunctionListBeanWrapper wrapper;

    public FunctionListHolder(FunctionListBeanWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public FunctionListBeanWrapper getWrapper() {
        return wrapper;
    }
}
