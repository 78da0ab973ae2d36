/*
 * Carries one action of a lighting scene as a serializable bean of plain fields with matching
 * getters and setters. An action names its executor, the entity it acts on by id and name, and a
 * free-form map of executor properties; no method checks or links these fields.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.Map;

/** One action of a lighting scene: executor, target entity and executor properties. */
public class LightSceneTask implements java.io.Serializable {

    private String id;
    private String entityId;
    private String entityName;
    private String actionExecutor;
    /**
     * Keys and value types are not fixed here, and the map is stored and returned as the same
     * reference, so callers share it.
     */
    private Map<String, Object> executorProperty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }
}
