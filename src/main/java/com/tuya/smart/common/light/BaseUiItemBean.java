/*
 * Abstract list-item bean holding an int type, a title, a subtitle and an extras Bundle behind
 * plain setters and getters, leaving the rest of IUIItemBean to subclasses.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

public abstract class BaseUiItemBean implements IUIItemBean {
    public int type;
    public String title;
    public String subtitle;
    public Bundle extras;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored Bundle itself, so changes made through it show up in this bean.
     */
    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
