package com.tuya.light.android.scene.bean;

import java.util.List;

/** Result of previewing a light scene: the actions that failed. */
public class TuyaLightScenePreviewResultBean {
    private List<Object> failActions;

    public List<Object> getFailActions() {
        return failActions;
    }

    public void setFailActions(List<Object> failActions) {
        this.failActions = failActions;
    }
}
