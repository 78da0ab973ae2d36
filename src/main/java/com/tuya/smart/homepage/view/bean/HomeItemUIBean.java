/*
 * Holds one home-list tile as a mutable bean. Its kind comes only from the id prefix: isGroup()
 * applies the static check to this bean's id, and there is no instance isDevice(), so callers use
 * isDevice(getId()). roomBelongList and subItems are never null, since they start empty and their
 * setters turn null into a new empty list; the other lists start null and keep whatever their
 * setters get.
 */
package com.tuya.smart.homepage.view.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of the home list: a device (id "dev-<devId>") or a group (id "group-<groupId>"), with
 * the rooms it belongs to and its display state.
 */
public class HomeItemUIBean implements IHomeUIItem, IDevUIBean {
    /**
     * Example: "dev-abc" passes isDevice and "group-7" passes isGroup; startsWith is
     * case-sensitive, so "Dev-abc" passes neither, and neither does a null id.
     */
    public static final String DEVICE_PREFIX = "dev-";
    public static final String GROUP_PREFIX = "group-";

    private long activeTime;
    /**
     * Lists are stored by reference, not copied, so changes made through getRoomBelongList() or
     * getSubItems() change this bean.
     */
    private List<Long> roomBelongList = new ArrayList<>();
    private List<HomeItemUIBean> subItems = new ArrayList<>();
    /**
     * Only records the flag; nothing in this bean limits getSubItems by it.
     */
    private boolean showAllSubItems;
    private BleOnlineStatus bleOnlineStatus;
    private String category;
    private int clientSortId;
    /**
     * Unlike the two lists above, this one and sensorUIBeanList start null and keep null from
     * their setters, so readers must check before use.
     */
    private List<ClientDpUiBean> deviceUiBeanList;
    private long errorCode;
    private String iconUrl;
    private String id;
    private MonitorUIBean monitorUIBean;
    private boolean online;
    private int productType;
    private String roomBelong;
    private int roomSortId;
    private List<SensorUIBean> sensorUIBeanList;
    private boolean shared;
    private String statusTip;
    private int switchStatus;
    private String title;
    private boolean updating;
    private Object tag;
    public BleOnlineStatus getBleOnlineStatus() { return bleOnlineStatus; }
    public String getCategory() { return category; }
    public int getClientSortId() { return clientSortId; }
    public List<ClientDpUiBean> getDeviceUiBeanList() { return deviceUiBeanList; }
    public String getIconUrl() { return iconUrl; }
    public String getId() { return id; }
    public MonitorUIBean getMonitorUIBean() { return monitorUIBean; }
    public int getProductType() { return productType; }
    public String getRoomBelong() { return roomBelong; }
    public List<Long> getRoomBelongList() { return roomBelongList; }
    /**
     * Null becomes a fresh empty list, so the getter never returns null; a non-null list is kept
     * as the same object, so the caller's later changes show up here.
     */
    public void setRoomBelongList(List<Long> arg0) { this.roomBelongList = arg0 == null ? new ArrayList<>() : arg0; }
    public int getRoomSortId() { return roomSortId; }
    public List<SensorUIBean> getSensorUIBeanList() { return sensorUIBeanList; }
    public int getSwitchStatus() { return switchStatus; }
    public String getTitle() { return title; }
    public List<HomeItemUIBean> getSubItems() { return subItems; }
    public void setSubItems(List<HomeItemUIBean> arg0) { this.subItems = arg0 == null ? new ArrayList<>() : arg0; }
    /**
     * Counts only direct children; after setSubItems(null) it answers false rather than throwing.
     */
    public boolean hasSubItems() { return !subItems.isEmpty(); }
    /** True for a device tile id. */
    public static boolean isDevice(String uiId) { return uiId != null && uiId.startsWith(DEVICE_PREFIX); }
    /**
     * False while id is unset or carries the device prefix.
     */
    public boolean isGroup() { return isGroup(id); }
    /** True for a group tile id. */
    public static boolean isGroup(String uiId) { return uiId != null && uiId.startsWith(GROUP_PREFIX); }
    public boolean isOnline() { return online; }
    public boolean isShared() { return shared; }
    public boolean isShowAllSubItems() { return showAllSubItems; }
    public void setShowAllSubItems(boolean arg0) { this.showAllSubItems = arg0; }
    public String getStatusTip() { return statusTip; }
    public long getActiveTime() { return activeTime; }
    public long getErrorCode() { return errorCode; }
    public boolean isUpdating() { return updating; }
    public void setActiveTime(long arg0) { this.activeTime = arg0; }
    public void setBleOnlineStatus(BleOnlineStatus arg0) { this.bleOnlineStatus = arg0; }
    public void setCategory(String arg0) { this.category = arg0; }
    public void setClientSortId(int arg0) { this.clientSortId = arg0; }
    public void setDeviceUiBeanList(List<ClientDpUiBean> arg0) { this.deviceUiBeanList = arg0; }
    public void setErrorCode(long arg0) { this.errorCode = arg0; }
    public void setIconUrl(String arg0) { this.iconUrl = arg0; }
    public void setId(String arg0) { this.id = arg0; }
    public void setMonitorUIBean(MonitorUIBean arg0) { this.monitorUIBean = arg0; }
    public void setOnline(boolean arg0) { this.online = arg0; }
    public void setProductType(int arg0) { this.productType = arg0; }
    public void setRoomBelong(String arg0) { this.roomBelong = arg0; }
    public void setRoomSortId(int arg0) { this.roomSortId = arg0; }
    public void setSensorUIBeanList(List<SensorUIBean> arg0) { this.sensorUIBeanList = arg0; }
    public void setShared(boolean arg0) { this.shared = arg0; }
    public void setStatusTip(String arg0) { this.statusTip = arg0; }
    public void setSwitchStatus(int arg0) { this.switchStatus = arg0; }
    public void setTitle(String arg0) { this.title = arg0; }
    public void setUpdating(boolean arg0) { this.updating = arg0; }

    /** Free per-row state set by the lists that show this bean (e.g. the checked state while editing). */
    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }
}
