/*
 * A mutable record for one picker entry that can stand for a device through devId or a group
 * through groupId. The group flag says which one, but nothing here keeps that flag in step with
 * which id is filled.
 */
package com.tuya.smart.scene.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device or group offered as a scene target, with its room and the time used to sort the list.
 */
public class SceneDeviceBean implements Serializable {

    private String devId;
    /**
     * A primitive long, so a device entry reads 0 here rather than null.
     */
    private long groupId;
    private String name;
    private String groupName;
    private String iconUrl;
    private String defaultUrl;
    private boolean group;
    private String roomName;
    /**
     * A raw long with no unit fixed here. It is stored and returned as given.
     */
    private long time;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Declared after the accessors but still initialised when the object is built, so
     * getRoomBelongList never returns null unless setRoomBelongList was given null. The setter
     * stores the caller's own list, and the getter hands out that same list, so edits on either
     * side change the bean.
     */
    private List<Long> roomBelongList = new ArrayList<>();

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    public void setRoomBelongList(List<Long> roomBelongList) {
        this.roomBelongList = roomBelongList;
    }

}
