/*
 * Holds one ActionBeanWrapper, set once at construction and exposed both as a public final field
 * and through a getter.
 */
package com.tuya.smart.common.light;

import com.syteno.stencil.bean.ActionBeanWrapper;

public class ActionWrapperHolder {
    public final ActionBeanWrapper actionBean;

    public ActionWrapperHolder(ActionBeanWrapper actionBean) {
        this.actionBean = actionBean;
    }

    public ActionBeanWrapper getActionBean() {
        return actionBean;
    }
}
