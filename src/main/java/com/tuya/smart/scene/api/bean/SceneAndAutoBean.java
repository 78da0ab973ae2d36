/*
 * This is a plain holder of six private fields behind getters and setters, with no logic. It is
 * Serializable, so it can go into an Intent extra or a Bundle. Every string starts as null until
 * its setter runs.
 */
package com.tuya.smart.scene.api.bean;

import java.io.Serializable;

/**
 * A tap-to-run scene or automation in the plain form handed to panels as JSON.
 */
public class SceneAndAutoBean implements Serializable {

    private String id;
    private String name;
    private String background;
    private String coverIcon;
    private String displayColor;
    /**
     * Defaults to false, so a bean filled without calling setEnabled reads as disabled.
     */
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
