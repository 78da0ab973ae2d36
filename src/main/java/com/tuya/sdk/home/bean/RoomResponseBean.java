package com.tuya.sdk.home.bean;

/** Answer of a room creation: the new room's id and display order. */
public class RoomResponseBean implements java.io.Serializable {

    private long id;
    private int displayOrder;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
