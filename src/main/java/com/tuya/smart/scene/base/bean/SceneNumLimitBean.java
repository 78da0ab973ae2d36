package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * Limits on how many scenes and automations a home may hold (-1 when unknown).
 */
public class SceneNumLimitBean implements Serializable {

    private int sceneLimit;
    private int automationLimit;

    public int getSceneLimit() {
        return sceneLimit;
    }

    public void setSceneLimit(int sceneLimit) {
        this.sceneLimit = sceneLimit;
    }

    public int getAutomationLimit() {
        return automationLimit;
    }

    public void setAutomationLimit(int automationLimit) {
        this.automationLimit = automationLimit;
    }

}
