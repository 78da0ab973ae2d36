package com.tuya.smart.camera.uiview.adapter.item;

/** Slider row with a title. */
public class SeekBarWithTitleItem extends SeekBarItem {

    public SeekBarWithTitleItem() {
    }

    public SeekBarWithTitleItem(String id, String title, int progress) {
        super(id, progress);
        this.title = title;
    }
}
