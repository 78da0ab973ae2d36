package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * One row of the smart scene list: a scene card (manual types 1-3, automation types 16-18),
 * an empty-list row (32, 33) with its tip and icon, or a group title row (49-52).
 */
public class SmartSceneBeanWrapper implements Serializable {

    private int itemType;
    private SmartSceneBean sceneBean;
    private String emptyTip;
    private int emptyResId;
    private String groupTitle;

    public SmartSceneBeanWrapper() {
    }

    public SmartSceneBeanWrapper(int itemType, SmartSceneBean sceneBean) {
        this.itemType = itemType;
        this.sceneBean = sceneBean;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SmartSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public int getEmptyResId() {
        return emptyResId;
    }

    public void setEmptyResId(int emptyResId) {
        this.emptyResId = emptyResId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }
}
