package com.tuya.smart.message.base.model.nodisturb;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.sdk.bean.push.PushType;

import java.util.List;

/** Model of the push settings page: its switch rows and the per-type and overall push switches. */
public interface INodisturbSwitchModel extends IModel {
    List<MenuBean> getMenuBeans();

    void setPushSwitch(PushType type, boolean isOpen);

    void setPushEnabled(boolean enable);
}
