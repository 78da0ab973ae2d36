package com.tuya.com.personal_setting.model;

/** ISettingModel: interface that its callers use. */
public interface ISettingModel {
    void notifyLoginStatus();

    void refresh();

    Object getLanguageIndex();

    void setLanguageIndex(int index);

    Object getLanguages();

    int getCacheSize();

    Object loadMenuList();

    void clearCache();

    void setPushEnabled(boolean isChecked);
}
