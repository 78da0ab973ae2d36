package com.tuya.light.android.scene.bean;

import com.tuya.smart.home.sdk.bean.scene.LightSceneTask;

import java.util.Map;

/**
 * An action of a light scene: the entity, its executor and properties (from LightSceneTask) plus
 * extra properties.
 */
public class TuyaLightSceneActionBean extends LightSceneTask {
    private Map<String,Object> extraProperty;

    public Map<String,Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String,Object> extraProperty) {
        this.extraProperty = extraProperty;
    }
}
