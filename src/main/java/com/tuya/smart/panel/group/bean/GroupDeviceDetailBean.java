/*
 * Holds one device row of a group picker: the SDK device, whether it is checked, and its home
 * name, room name, online flag and product id. Only the device and the checked flag can be read
 * back; the other four fields are only ever set.
 */
package com.tuya.smart.panel.group.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

/** GroupDeviceDetailBean: written from its callers in this repo; holds only the members they use (first pass). */
public class GroupDeviceDetailBean {
    private String belongHomeName;
    private String belongRoomName;
    /**
     * Starts false; setChecked changes it and the picker row's check box shows it.
     */
    private boolean checked;
    private DeviceBean deviceBean;
    private boolean online;
    private String productId;
    public DeviceBean getDeviceBean() { return deviceBean; }
    public boolean isChecked() { return checked; }
    public void setBelongHomeName(String arg0) { this.belongHomeName = arg0; }
    public void setBelongRoomName(String arg0) { this.belongRoomName = arg0; }
    public void setChecked(boolean arg0) { this.checked = arg0; }
    public void setDeviceBean(DeviceBean arg0) { this.deviceBean = arg0; }
    public void setOnline(boolean arg0) { this.online = arg0; }
    public void setProductId(String arg0) { this.productId = arg0; }
}
