package com.tuya.smart.personalcenter.api;

import com.tuya.smart.common.light.BaseFragment2;

/** Micro-service of the personal center: the URLs of its menu entries, found by their titles. */
public abstract class PersonalService extends BaseFragment2 {

    /** URL of the menu entry with this title, or null. */
    public abstract String getUrlForTitle(String title);

    /** URL of the menu entry with this title, or null. */
    public String getUrlByTitle(String title) {
        return getUrlForTitle(title);
    }
}
