package com.tuya.smart.perosnal_about.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** Model of the about page: its menu rows (with or without the privacy and service agreement rows). */
public interface IAboutModel {
    List<MenuBean> getMenuList(boolean isE, boolean isNeedPrivacy, boolean isNeedServiceAgreement);

    void onDestroy();
}
