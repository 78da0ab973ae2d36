/*
 * Carries one group's data as private fields with one getter and one setter each and no other
 * logic. The fields cover numeric and string ids, name, icon, product, local key, mesh, list
 * order, device count, room and three dp maps. Primitive fields read 0 or false until set, and
 * object fields read null. Map getters return the stored map itself, and map setters keep the
 * caller's map, so a change made through either side shows on the other.
 */
package com.tuya.smart.interior.device.bean;

import java.util.Map;

/** A group as the cloud describes it (group list answers), plus local bookkeeping. */
public class GroupRespBean {
    /**
     * resptime and time are two independent long fields; nothing here sets one from the other.
     */
    private long resptime;
    private String name;
    private String localId;
    private String meshId;
    private String category;
    /**
     * The numeric id is a long, kept apart from the string localId and meshId, and the bean does
     * not check that they agree.
     */
    private long id;
    private boolean standard;
    private String iconUrl;
    private String localKey;
    /**
     * type and groupType are separate ints that the bean stores without relating them.
     */
    private int type;
    private int homeDisplayOrder;
    private long time;
    private String productId;
    /**
     * Values are typed Object, so each reader must cast them to the type it expects.
     */
    private Map<String, Object> dpCodes;
    /**
     * share and standard are plain booleans and read false when never set.
     */
    private boolean share;
    private int displayOrder;
    private String pv;
    private int deviceNum;
    private Map<String, Object> dps;
    /**
     * Unlike dps and dpCodes, values in this map are already strings.
     */
    private Map<String, String> dpName;
    private int groupType;
    /**
     * roomId reads 0 when unset, so a caller cannot tell an unset room from a room whose id is 0.
     */
    private long roomId;

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String, Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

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

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
