/*
 * Models one row of a room-grouped device list, keyed by a device, a group or a room id, with
 * child rows kept in subItem. Header status and display order are derived rather than read from
 * their fields. getDisplayOrder prefers the device, then the group, then the local field. equals
 * and hashCode follow the same device, group, room precedence, so rows can be found in
 * collections.
 */
package com.tuya.smart.homepage.view.light.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class ItemBean {

    //标题
    public String title;

    //设备
    public DeviceBean data;

    //群组
    public GroupBean groupBean;

    //是房间
    public boolean isHead;

    //是否打开
    public boolean isOpen;

    //房间id
    public long roomId;

    //子item
    public List<ItemBean> subItem = new ArrayList<>();

    /**
     * Fallback order, read only when neither data nor groupBean is set.
     */
    public int displayOrder;

    public ItemBean() {
    }

    /**
     * Shallow copy: device, group and the child ItemBeans are shared references, while subItem is
     * a new list holding those same children.
     */
    public ItemBean(ItemBean bean) {
        this.title = bean.getTitle();
        this.data = bean.getData();
        // isHead() is derived from roomId > 0, so the copy's isHead field follows the source's
        // room id rather than its isHead field.
        this.isHead = bean.isHead();
        this.isOpen = bean.isOpen();
        this.roomId = bean.getRoomId();
        this.groupBean = bean.getGroupBean();
        this.subItem.clear();
        this.subItem.addAll(bean.getSubItem());
        this.displayOrder = bean.getDisplayOrder();
    }

    /**
     * Example: with data set, the device's order wins even if setDisplayOrder(5) was called.
     */
    public int getDisplayOrder() {

        if(data!=null){
            return data.getDisplayOrder();
        }else if(groupBean!=null){
            return groupBean.getDisplayOrder();
        }else{
            return displayOrder;
        }
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<ItemBean> getSubItem() {
        return subItem;
    }

    public void setSubItem(List<ItemBean> subItem) {
        this.subItem = subItem;
    }

    public String getTitle() {
        return title;
    }

    public DeviceBean getData() {
        return data;
    }

    /**
     * Ignores the isHead field; any positive room id marks a room header, and 0 or a negative id
     * does not.
     */
    public boolean isHead() {
        return roomId > 0;
    }

    public long getRoomId() {
        return roomId;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setData(DeviceBean data) {
        this.data = data;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // Keyed on what equals compares: the device, else the group, else the room id.
        if (data != null) {
            return data.hashCode();
        }
        if (groupBean != null) {
            return groupBean.hashCode();
        }
        // Standard long-to-int fold of the room id; rows with no device or group hash by room.
        return (int) (roomId ^ (roomId >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (ItemBean.class != obj.getClass()) return false;
        final ItemBean another = (ItemBean) obj;
        // Room rows match when neither side-checked bean is set and the ids agree, but room id 0
        // never matches this way.
        if ((data == null && groupBean == null) && (roomId == another.roomId && roomId != 0)) {
            return true;
        }
        // Device and group rows compare by reference identity of the bean, not by its contents.
        if (data != null && data == ((ItemBean) obj).getData()) {
            return true;
        }
        if (groupBean != null && groupBean == ((ItemBean) obj).getGroupBean()) {
            return true;
        }
        return false;
    }
}
