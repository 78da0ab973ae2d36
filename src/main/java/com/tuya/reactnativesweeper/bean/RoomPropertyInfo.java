/*
 * Plain data holder for one room label: which room, its order and extra data, where the label
 * sits, the map matrix it was placed under and the property list to show. Accessors are bare gets
 * and sets, so unset fields read as null, or 0 for the order.
 */
package com.tuya.reactnativesweeper.bean;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.List;

/**
 * A room label of the sweeper map: room id, order, extra data, map matrix, its centre and the room properties shown there.
 */
public class RoomPropertyInfo {

    private String roomId;
    private int defaultOrder;
    private String extend;
    /**
     * Matrix and location keep the very objects passed to their setters, so a caller that later
     * changes either one changes this label too.
     */
    private Matrix matrix;
    private PointF location;
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public PointF getLocation() {
        return location;
    }

    public void setLocation(PointF location) {
        this.location = location;
    }

    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }
}
