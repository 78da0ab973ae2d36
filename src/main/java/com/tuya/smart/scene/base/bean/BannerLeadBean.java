package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * One guide item of the scene banner: title text and icon url.
 */
public class BannerLeadBean implements Serializable {

    public String context;
    public String iconUrl;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
