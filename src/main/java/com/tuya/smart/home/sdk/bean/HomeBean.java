/*
 * Holds one home with its settings, its rooms and the devices, groups and meshes in it. Only the
 * rooms list starts non-null; every other list stays null until its setter runs. Unlike the member
 * and share beans, it does not implement Serializable.
 */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import java.util.ArrayList;
import java.util.List;

/** Data bean for one home: name, location, role, rooms and the devices, groups and meshes in it. */
public class HomeBean {

    /**
     * Numeric home id, the same kind of long that the manager and member calls take as homeId.
     */
    private long homeId;
    private String name;
    private String geoName;
    private String background;
    private String inviteName;
    private double lat;
    private double lon;
    /**
     * role is an int while admin is a separate boolean; the two are stored independently and
     * nothing here keeps them consistent.
     */
    private int role;
    private int homeStatus;
    private int displayOrder;
    private boolean admin;
    // A home listed without its detail has no rooms yet (an empty list).
    private List<RoomBean> rooms = new ArrayList<>();
    /**
     * Unlike rooms, this and the lists below have no initializer, so the getters return null until
     * a setter runs; callers should check for null before iterating.
     */
    private List<DeviceBean> deviceList;
    private List<GroupBean> groupList;
    /**
     * Shared devices and groups are kept apart from the home's own deviceList and groupList.
     */
    private List<DeviceBean> sharedDeviceList;
    private List<GroupBean> sharedGroupList;
    /**
     * Classic mesh and SIG mesh networks are held in two separate lists of different bean types.
     */
    private List<BlueMeshBean> meshList;
    private List<SigMeshBean> sigMeshList;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public List<RoomBean> getRooms() {
        // Returns the stored list itself, so adding or removing rooms through it changes this
        // bean.
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        // Passing null replaces the empty default, after which getRooms returns null.
        this.rooms = rooms;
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

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }

    public void setSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        this.sharedDeviceList = sharedDeviceList;
    }

    public List<GroupBean> getSharedGroupList() {
        return sharedGroupList;
    }

    public void setSharedGroupList(List<GroupBean> sharedGroupList) {
        this.sharedGroupList = sharedGroupList;
    }

    public List<BlueMeshBean> getMeshList() {
        return meshList;
    }

    public void setMeshList(List<BlueMeshBean> meshList) {
        this.meshList = meshList;
    }

    public List<SigMeshBean> getSigMeshList() {
        return sigMeshList;
    }

    public void setSigMeshList(List<SigMeshBean> sigMeshList) {
        this.sigMeshList = sigMeshList;
    }
}
