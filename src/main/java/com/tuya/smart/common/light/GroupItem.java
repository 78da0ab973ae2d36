// One row of the light group editor: a device (type 0) or a group (type 1) of a room, with its
// selected and disabled state and its display order.
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupItem {
    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_GROUP = 1;

    private int type;
    private DeviceBean deviceBean;
    private GroupBean groupBean;
    private boolean selected;
    private boolean disabled;
    private int displayOrder;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /** The product id of the group (type 1) or of the device (type 0); null when that bean is unset. */
    public String getProductId() {
        if (type == TYPE_GROUP) {
            return groupBean == null ? null : groupBean.getProductId();
        }
        return deviceBean == null ? null : deviceBean.getProductId();
    }
}
