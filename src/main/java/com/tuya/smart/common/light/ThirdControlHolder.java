/*
 * A UI item bean holding a ThirdControlBean list, exposed both as a public field and through a
 * plain getter and setter.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.List;

public class ThirdControlHolder extends BaseUiItemBean {
    public List<ThirdControlBean> controls;

    public void setControls(List<ThirdControlBean> controls) {
        this.controls = controls;
    }

    public List<ThirdControlBean> getControls() {
        return controls;
    }
}
