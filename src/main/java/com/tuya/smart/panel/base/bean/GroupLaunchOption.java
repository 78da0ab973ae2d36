/*
 * Unlike DeviceLaunchOption, the group, home and room ids here are primitives and always written,
 * so an id never set arrives as 0. There is no universal-panel flag, and the group's dp codes are
 * added when given. As with the device version, each getBundle call builds new bundles from the
 * current fields.
 */
package com.tuya.smart.panel.base.bean;

import android.os.Bundle;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Launch options of a group panel page. getBundle puts them in a "devInfo" bundle like
 * DeviceLaunchOption, with the group id and the group's dp codes.
 */
public class GroupLaunchOption {
    private DeviceBean baseLaunchOption;
    /**
     * Null leaves "dpCodes" out of the bundle. Any map given is copied only when getBundle runs.
     */
    private Map<String,Object> dpCodes;
    private long groupId;
    private long homeId;
    private String name;
    private String networkType;
    private int role;
    private long roomId;
    private boolean admin;
    private boolean localOnline;
    private boolean online;
    private boolean vDevice;

    public Bundle getBundle() {
        Bundle devInfo = new Bundle();
        if (baseLaunchOption != null) {
            devInfo.putString("devId", baseLaunchOption.getDevId());
            devInfo.putString("productId", baseLaunchOption.getProductId());
        }
        // Always written, even when never set, in which case the panel gets 0.
        devInfo.putLong("groupId", groupId);
        devInfo.putString("name", name);
        devInfo.putBoolean("isOnline", online);
        devInfo.putBoolean("isLocalOnline", localOnline);
        devInfo.putBoolean("isVDevice", vDevice);
        devInfo.putBoolean("isAdmin", admin);
        devInfo.putInt("role", role);
        devInfo.putLong("homeId", homeId);
        devInfo.putLong("roomId", roomId);
        devInfo.putString("networkType", networkType);
        if (dpCodes != null) {
            // putSerializable needs a Serializable. The Map type isn't one, but HashMap is. The
            // copy is shallow: entries added to or removed from the caller's map later don't reach
            // the bundle, but the value objects are shared.
            devInfo.putSerializable("dpCodes", (Serializable) new HashMap<>(dpCodes));
        }
        Bundle bundle = new Bundle();
        bundle.putBundle("devInfo", devInfo);
        return bundle;
    }

    public void isAdmin(boolean admin) { this.admin = admin; }
    public void isLocalOnline(boolean localOnline) { this.localOnline = localOnline; }
    public void isOnline(boolean online) { this.online = online; }
    public void isVDevice(boolean vDevice) { this.vDevice = vDevice; }
    public void setBaseLaunchOption(DeviceBean arg0) { this.baseLaunchOption = arg0; }
    /**
     * Keeps the caller's map itself. Changes made to it before getBundle are still picked up.
     */
    public void setDpCodes(Map<String,Object> arg0) { this.dpCodes = arg0; }
    public void setGroupId(long arg0) { this.groupId = arg0; }
    public void setHomeId(long arg0) { this.homeId = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setNetworkType(String arg0) { this.networkType = arg0; }
    public void setRole(int arg0) { this.role = arg0; }
    public void setRoomId(long arg0) { this.roomId = arg0; }
}
