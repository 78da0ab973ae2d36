/*
 * Holds one room as the light scene code sees it: its id, name, background, display order, its
 * device and group lists, and two flags. It is built empty and filled through setters, or copied
 * field by field from a home SDK RoomBean. Nothing is validated, and every getter returns the
 * stored value or list reference itself.
 */
package com.tuya.light.android.scene.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;

/** An area (room) for light scenes with its devices and groups. */
public class TuyaLightAreaBean {
    /**
     * checked and sel are not taken from the room; both stay false until their setters are called.
     */
    private boolean checked;
    private List<DeviceBean> deviceList;
    private List<GroupBean> groupList;
    private String roomId;
    private String background;
    private int displayOrder;
    private String name;
    private boolean sel;

    public TuyaLightAreaBean() {
    }

    /** An area for the given room: its id, name, background, order, devices and groups. */
    public TuyaLightAreaBean(com.tuya.smart.home.sdk.bean.RoomBean room) {
        // A null room leaves every field at its default: null strings and lists, order 0 and flags
        // false.
        if (room != null) {
            // The room id becomes text, so a room id of 42 becomes the string "42".
            this.roomId = String.valueOf(room.getRoomId());
            this.name = room.getName();
            this.background = room.getBackground();
            this.displayOrder = room.getDisplayOrder();
            // Stored as whatever list references the room returns; no copy is made here.
            this.deviceList = room.getDeviceList();
            this.groupList = room.getGroupList();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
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

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
