/*
 * Callers fill the holder through its is… and set… methods, then call getBundle. getBundle builds
 * new bundles from the fields at that moment, so a later setter changes only bundles made
 * afterwards. Absent values are handled per field: homeId and roomId are left out while null,
 * groupId while -1, and the booleans and role are always written (false or 0 when never set).
 */
package com.tuya.smart.panel.base.bean;

import android.os.Bundle;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Launch options of a device panel page: the values the panel reads at start. getBundle puts them
 * in a "devInfo" bundle (devId, productId, name, online states, home, room, group, role, network
 * type, flags); groupId is left out while it is -1 (no group).
 */
public class DeviceLaunchOption {
    /**
     * Only devId and productId are read from the device bean. A null bean leaves both keys out of
     * the bundle.
     */
    private DeviceBean baseLaunchOption;
    private long groupId = -1;
    /**
     * homeId and roomId are boxed so that "never set" (null) can be told apart from 0. A null
     * value leaves the key out rather than writing 0.
     */
    private Long homeId;
    private String name;
    private String networkType;
    private int role;
    private Long roomId;
    private boolean admin;
    private boolean localOnline;
    private boolean online;
    private boolean universalPanel;
    private boolean vDevice;

    public Bundle getBundle() {
        Bundle devInfo = new Bundle();
        if (baseLaunchOption != null) {
            devInfo.putString("devId", baseLaunchOption.getDevId());
            devInfo.putString("productId", baseLaunchOption.getProductId());
        }
        devInfo.putString("name", name);
        devInfo.putBoolean("isOnline", online);
        devInfo.putBoolean("isLocalOnline", localOnline);
        devInfo.putBoolean("isVDevice", vDevice);
        devInfo.putBoolean("isAdmin", admin);
        devInfo.putBoolean("isUniversalPanel", universalPanel);
        devInfo.putInt("role", role);
        if (homeId != null) {
            devInfo.putLong("homeId", homeId);
        }
        if (roomId != null) {
            devInfo.putLong("roomId", roomId);
        }
        if (groupId != -1) {
            devInfo.putLong("groupId", groupId);
        }
        // name and networkType are written even when null, so the keys exist with null values.
        devInfo.putString("networkType", networkType);
        Bundle bundle = new Bundle();
        // The values sit one level down: the result holds a single "devInfo" bundle, and the panel
        // reads every field from that inner bundle.
        bundle.putBundle("devInfo", devInfo);
        return bundle;
    }

    public void isAdmin(boolean admin) { this.admin = admin; }
    public void isLocalOnline(boolean localOnline) { this.localOnline = localOnline; }
    public void isOnline(boolean online) { this.online = online; }
    public void isUniversalPanel(boolean universalPanel) { this.universalPanel = universalPanel; }
    public void isVDevice(boolean vDevice) { this.vDevice = vDevice; }
    public void setBaseLaunchOption(DeviceBean arg0) { this.baseLaunchOption = arg0; }
    public void setGroupId(long arg0) { this.groupId = arg0; }
    public void setHomeId(Long arg0) { this.homeId = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setNetworkType(String arg0) { this.networkType = arg0; }
    public void setRole(int arg0) { this.role = arg0; }
    public void setRoomId(Long arg0) { this.roomId = arg0; }
}
