package com.tuya.com.personal_setting.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** Screen of the settings page. */
public interface ISettingView {
    void updateItems(List<MenuBean> items);

    /** Enables or disables the logout button. */
    void updateBtnStatus(boolean enabled);
}
