package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** Screen of the personal info page. */
public interface IPersonalInfoView {
    void updateItemList(List<MenuBean> items);

    /** Opens the nickname editor with the current nickname. */
    void reNickName(String nickName);

    void showToast(String message);
}
