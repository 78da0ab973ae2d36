package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * Base of the scene entries shown in scene menus and lists: id, name, code and cover icon.
 * Subclasses (SmartSceneBean, LightSmartSceneBean) keep their own fields and override these.
 */
public class SceneMenuBean implements Serializable {

    private String id;
    private String name;
    private String code;
    private String coverIcon;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }
}
