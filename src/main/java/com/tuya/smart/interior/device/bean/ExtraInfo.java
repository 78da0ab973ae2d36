/*
 * Mutable bean holding a numeric id and an integer display order, with plain getters and setters.
 */
package com.tuya.smart.interior.device.bean;

public class ExtraInfo {

    public int displayOrder;
    public long id;


    public int getDisplayOrder() {
        return displayOrder;
    }

    public long getId() {
        return id;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(long id) {
        this.id = id;
    }
}
