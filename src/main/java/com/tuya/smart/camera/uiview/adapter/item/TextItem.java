/*
 * Text row with only an id and title; it takes no value updates.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/** Plain text row. */
public class TextItem extends NormaItem {

    public TextItem() {
    }

    public TextItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
