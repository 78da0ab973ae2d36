package com.tuya.com.personal_setting.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** Model of the settings page: menu rows, language, cache and push switch. */
public interface ISettingModel {
    void notifyLoginStatus();

    void refresh();

    List<MenuBean> loadMenuList();

    String[] getLanguages();

    int getLanguageIndex();

    void setLanguageIndex(int languageIndex);

    /** Cache size text, e.g. "120KB" or "3M". */
    String getCacheSize();

    void clearCache();

    void setPushEnabled(boolean on);

    void onDestroy();
}
