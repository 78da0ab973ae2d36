/*
 * Holds one room with its name, type, display order and the devices and groups in it. HomeBean
 * keeps a list of these. Like HomeBean, it does not implement Serializable.
 */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;

/** Data bean for one room of a home: name, order and the devices and groups in it. */
public class RoomBean {

    private long roomId;
    private String name;
    private String background;
    private int type;
    /**
     * displayOrder is stored as given; this class does no sorting by it.
     */
    private int displayOrder;
    /**
     * Both lists start null, unlike HomeBean's rooms default, so callers must check for null
     * before iterating.
     */
    private List<DeviceBean> deviceList;
    private List<GroupBean> groupList;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }
}
