package com.tuya.smart.camera.uiview.adapter.item;

/** Tappable row with an icon (by URL), title and subtitle. */
public class ClickItem extends NormaItem {

    public String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
