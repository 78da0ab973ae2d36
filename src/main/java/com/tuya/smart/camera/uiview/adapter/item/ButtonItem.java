package com.tuya.smart.camera.uiview.adapter.item;

/** Row drawn as a button (e.g. remove device). */
public class ButtonItem extends NormaItem {

    public ButtonItem() {
    }

    public ButtonItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
