/*
 * Holds one device group's state as plain fields, each read and written by a getter and setter
 * pair with no checks or conversion, so object fields start null, numbers 0 and flags false until
 * set. Getters return the stored map and list references, and setters keep the caller's
 * references, so edits made through either side show up in the other. No method reads another
 * field, so related values such as the member count and the member lists are only as consistent as
 * whoever fills them.
 */
package com.tuya.smart.sdk.bean;

import java.util.List;
import java.util.Map;

/** Data bean for one device group: identity, members, data points and display order. */
public class GroupBean {

    private long id;
    private String name;
    private String iconUrl;
    private String meshId;
    private String localId;
    private String localKey;
    private String productId;
    private String category;
    private String pv;
    private String ownerId;
    /**
     * type and groupType are two independent ints, and nothing here relates them or limits their
     * range.
     */
    private int type;
    private int groupType;
    /**
     * displayOrder and homeDisplayOrder are stored separately, so changing one leaves the other as
     * it was.
     */
    private int displayOrder;
    private int homeDisplayOrder;
    /**
     * deviceNum is set on its own and is never recomputed from devIds or deviceBeans, so a group
     * whose devIds holds three entries still reports 0 until setDeviceNum(3) is called.
     */
    private int deviceNum;
    private long roomId;
    private long time;
    private boolean share;
    private boolean standard;
    private boolean isOnline;
    private boolean switchStatus;
    /**
     * The three dp maps are independent: a key present in dps need not appear in dpName or
     * dpCodes, and each map is null until its setter runs.
     */
    private Map<String, Object> dps;
    private Map<String, String> dpName;
    private Map<String, Object> dpCodes;
    /**
     * devIds and deviceBeans are separate lists, so adding a DeviceBean does not add its id to
     * devIds, and adding an id does not add a DeviceBean.
     */
    private List<String> devIds;
    private List<DeviceBean> deviceBeans;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    /**
     * Because this getter is named getIsOnline rather than isOnline, JavaBeans introspection
     * reports a property called isOnline, while isShare and isStandard report share and standard.
     */
    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * Returns the live map, not a copy, so a caller that modifies it changes this group's stored
     * values.
     */
    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String, String> dpName) {
        this.dpName = dpName;
    }

    public Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String, Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }
}
