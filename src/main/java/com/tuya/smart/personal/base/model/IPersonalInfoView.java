package com.tuya.smart.personal.base.model;

/** IPersonalInfoView: interface that its callers use. */
public interface IPersonalInfoView {
    void reNickName(String nickName);

    void showToast(String errorMessage);
}
