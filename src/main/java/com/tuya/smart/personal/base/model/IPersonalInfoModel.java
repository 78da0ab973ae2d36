package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** Model of the personal info page: menu rows, nickname, profile refresh and logout. */
public interface IPersonalInfoModel {
    /** Reads the menu configuration and builds the rows. */
    List<MenuBean> loadMenuConfig();

    String getNickName();

    void changeNickName(String newNickName);

    void refreshUserInfo();

    void logout();

    void onDestroy();
}
