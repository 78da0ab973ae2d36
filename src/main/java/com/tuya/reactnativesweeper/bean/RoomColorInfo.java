/*
 * Plain data holder for one room's drawing colours, default order, extra data and property list,
 * kept by room id in the shared state manager's room colour map. Every accessor is a bare get or
 * set with no checks, so the unset strings and list read as null and the order as 0.
 */
package com.tuya.reactnativesweeper.bean;

import java.util.List;

/**
 * Colours and properties of a room of the sweeper map: normal and highlight colour (#rrggbb), order, extra data and the room properties.
 */
public class RoomColorInfo {

    private String normalColor;
    private String highlightColor;
    private int defaultOrder;
    private String extend;
    /**
     * The getter hands back this same list object, so edits made through it change this bean.
     */
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }
}
