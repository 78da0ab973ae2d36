/*
 * Holds two lists of icon strings, default and click, with no check that ties their lengths or
 * order together. Both are null until set, and the getters return the stored lists themselves.
 */
package com.tuya.light.android.scene.bean;

import java.util.List;

/** The icons offered for light scenes: normal and pressed variants. */
public class TuyaLightSceneIconsBean {
    private List<String> defaultList;
    private List<String> clickList;

    public List<String> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<String> defaultList) {
        this.defaultList = defaultList;
    }

    public List<String> getClickList() {
        return clickList;
    }

    public void setClickList(List<String> clickList) {
        this.clickList = clickList;
    }
}
