package com.tuya.com.personal_setting.model;

/** ISettingView: interface that its callers use. */
public interface ISettingView {
    void updateBtnStatus(boolean flag);
}
