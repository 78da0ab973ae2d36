package com.tuya.smart.home.sdk.bean.scene.condition;

/** One kind of condition offered when a scene is made (weather, time, geofence, ...). */
public class ConditionListBean implements java.io.Serializable {

    private long id;
    private String name;
    private String newIcon;
    private int entityType;
    private String entitySubId;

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
