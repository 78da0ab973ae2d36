package com.tuya.smart.panel.base.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

/** DeviceLaunchOption: written from its callers in this repo; holds only the members they use (first pass). */
public class DeviceLaunchOption {
    private DeviceBean baseLaunchOption;
    private long groupId;
    private Long homeId;
    private String name;
    private String networkType;
    private int role;
    private Long roomId;
    public Object getBundle() { return null; } // TODO
    public void isAdmin(boolean arg0) { } // TODO
    public void isLocalOnline(boolean arg0) { } // TODO
    public void isOnline(boolean arg0) { } // TODO
    public void isUniversalPanel(boolean arg0) { } // TODO
    public void isVDevice(boolean arg0) { } // TODO
    public void setBaseLaunchOption(DeviceBean arg0) { this.baseLaunchOption = arg0; }
    public void setGroupId(long arg0) { this.groupId = arg0; }
    public void setHomeId(Long arg0) { this.homeId = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setNetworkType(String arg0) { this.networkType = arg0; }
    public void setRole(int arg0) { this.role = arg0; }
    public void setRoomId(Long arg0) { this.roomId = arg0; }
}
