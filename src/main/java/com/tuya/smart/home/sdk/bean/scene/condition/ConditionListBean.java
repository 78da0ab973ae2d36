/*
 * Describes one kind of condition offered when building a scene, as a serializable bean: a numeric
 * id, a name, an icon, an entity type and sub id, a fastjson JSONObject describing the value, and
 * a list of operator strings. It has no logic; readers interpret the property object themselves.
 */
package com.tuya.smart.home.sdk.bean.scene.condition;

/** One kind of condition offered when a scene is made (weather, time, geofence, ...). */
public class ConditionListBean implements java.io.Serializable {

    private long id;
    private String name;
    private String newIcon;
    private int entityType;
    private String entitySubId;
    /** The kind's value: {type: "value" | "enum", property: {min, max, step, scale, unit} or {range: {key: label}}}. */
    private com.alibaba.fastjson.JSONObject property;
    /**
     * Held as plain strings; ValueRule turns "=" into "==", so an operator taken from here can be
     * passed to it in either form.
     */
    private java.util.List<String> operators;

    /**
     * Returns the stored JSONObject itself, so changes made by a caller alter this bean.
     */
    public com.alibaba.fastjson.JSONObject getProperty() {
        return property;
    }

    public void setProperty(com.alibaba.fastjson.JSONObject property) {
        this.property = property;
    }

    public java.util.List<String> getOperators() {
        return operators;
    }

    public void setOperators(java.util.List<String> operators) {
        this.operators = operators;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public void setNewIcon(String newIcon) {
        this.newIcon = newIcon;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntitySubId() {
        return entitySubId;
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
    }
}
