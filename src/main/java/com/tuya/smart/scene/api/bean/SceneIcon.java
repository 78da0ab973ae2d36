/*
 * Holds the data for one icon and only stores values: a remote url, a local resource id, two icon
 * names and a removed flag. No code here picks which image to draw; the code that reads the bean
 * does.
 */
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
    private boolean isRemoved;

    /**
     * Leaves every field at its default: null strings, resource id 0 and isRemoved false.
     */
    public SceneIcon() {
    }

    /**
     * Four of the parameters are Strings and can be swapped without a compile error, so callers
     * must keep the order type, url, defaultIconName, removeIconName. isRemoved comes third and
     * localResId comes last.
     */
    public SceneIcon(String type, String url, boolean isRemoved, String defaultIconName, String removeIconName,
                     int localResId) {
        this.type = type;
        this.url = url;
        this.isRemoved = isRemoved;
        this.defaultIconName = defaultIconName;
        this.removeIconName = removeIconName;
        this.localResId = localResId;
    }

    /** True when the device behind the icon has been removed. */
    public boolean isRemoved() {
        return isRemoved;
    }

    /**
     * This setter pairs with isRemoved() and only stores the flag; it does not touch url or either
     * icon name.
     */
    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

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
