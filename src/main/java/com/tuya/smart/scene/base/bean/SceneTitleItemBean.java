package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * A section header between scene cards in a scene list.
 */
public class SceneTitleItemBean implements ISceneUIItem, Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
