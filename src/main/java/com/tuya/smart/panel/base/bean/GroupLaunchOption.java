package com.tuya.smart.panel.base.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.Map;

/** GroupLaunchOption: written from its callers in this repo; holds only the members they use (first pass). */
public class GroupLaunchOption {
    private DeviceBean baseLaunchOption;
    private Map<String,Object> dpCodes;
    private long groupId;
    private long homeId;
    private String name;
    private int role;
    private long roomId;
    public Object getBundle() { return null; } // TODO
    public void isAdmin(boolean arg0) { } // TODO
    public void isLocalOnline(boolean arg0) { } // TODO
    public void isOnline(boolean arg0) { } // TODO
    public void isVDevice(boolean arg0) { } // TODO
    public void setBaseLaunchOption(DeviceBean arg0) { this.baseLaunchOption = arg0; }
    public void setDpCodes(Map<String,Object> arg0) { this.dpCodes = arg0; }
    public void setGroupId(long arg0) { this.groupId = arg0; }
    public void setHomeId(long arg0) { this.homeId = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setRole(int arg0) { this.role = arg0; }
    public void setRoomId(long arg0) { this.roomId = arg0; }
}
