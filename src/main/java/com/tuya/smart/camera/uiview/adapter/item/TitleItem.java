package com.tuya.smart.camera.uiview.adapter.item;

/** Section title row; theme 1 is the themed look. */
public class TitleItem extends NormaItem {

    public int theme;

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
