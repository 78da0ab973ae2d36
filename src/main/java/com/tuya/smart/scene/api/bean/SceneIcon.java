package com.tuya.smart.scene.api.bean;

import java.io.Serializable;

/**
 * An icon shown on a scene card (condition or action icon with a local fallback).
 */
public class SceneIcon implements Serializable {

    private String type;
    private String url;
    private int localResId;
    private String defaultIconName;
    private String removeIconName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLocalResId() {
        return localResId;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }

    public String getDefaultIconName() {
        return defaultIconName;
    }

    public void setDefaultIconName(String defaultIconName) {
        this.defaultIconName = defaultIconName;
    }

    public String getRemoveIconName() {
        return removeIconName;
    }

    public void setRemoveIconName(String removeIconName) {
        this.removeIconName = removeIconName;
    }

}
