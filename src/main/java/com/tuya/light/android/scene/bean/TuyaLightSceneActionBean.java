package com.tuya.light.android.scene.bean;

import java.util.Map;

/** An action of a light scene: the entity, its executor and properties. */
public class TuyaLightSceneActionBean {
    private String entityId;
    private Map<String,Object> executorProperty;
    private Map<String,Object> extraProperty;
    private String actionExecutor;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Map<String,Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String,Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String,Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String,Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }
}
