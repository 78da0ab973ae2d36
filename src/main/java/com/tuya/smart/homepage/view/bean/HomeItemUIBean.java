package com.tuya.smart.homepage.view.bean;

import java.util.List;

/** HomeItemUIBean: written from its callers in this repo; holds only the members they use (first pass). */
public class HomeItemUIBean {
    private long activeTime;
    private BleOnlineStatus bleOnlineStatus;
    private String category;
    private int clientSortId;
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
    public BleOnlineStatus getBleOnlineStatus() { return bleOnlineStatus; }
    public String getCategory() { return category; }
    public int getClientSortId() { return clientSortId; }
    public List<ClientDpUiBean> getDeviceUiBeanList() { return deviceUiBeanList; }
    public String getIconUrl() { return iconUrl; }
    public String getId() { return id; }
    public MonitorUIBean getMonitorUIBean() { return monitorUIBean; }
    public int getProductType() { return productType; }
    public String getRoomBelong() { return roomBelong; }
    public Object getRoomBelongList() { return null; } // TODO
    public int getRoomSortId() { return roomSortId; }
    public List<SensorUIBean> getSensorUIBeanList() { return sensorUIBeanList; }
    public int getSwitchStatus() { return switchStatus; }
    public String getTitle() { return title; }
    public boolean hasSubItems() { return false; } // TODO
    public void isDevice(String arg0) { } // TODO
    public boolean isGroup() { return false; } // TODO
    public void isGroup(String arg0) { } // TODO
    public boolean isOnline() { return online; }
    public boolean isShared() { return shared; }
    public boolean isShowAllSubItems() { return false; } // TODO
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
}
