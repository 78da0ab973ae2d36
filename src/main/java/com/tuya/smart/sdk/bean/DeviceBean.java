/*
 * Holds one device's data as plain fields, most of them public with a getter and setter that pass
 * the value through unchanged. Four reads do more. getSchema and getSchemaMap fall back to the
 * product's schema info when the device's own value is null. getRnFind ORs in the product's ui
 * info. getCommunicationOnline prefers a per-way map and otherwise falls back to the LAN and cloud
 * flags. Because the fields are public, code that reads schema, schemaMap or rnFind directly skips
 * those fallbacks.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import java.util.List;
import java.util.Map;

/** Data bean for one device: identity, state, data points, schema and product info as held in the device cache. */
public class DeviceBean {

    /**
     * ITuyaDeviceListManager.getDev and removeDevCache take a devId of this kind.
     */
    public String devId;
    public String name;
    public String iconUrl;
    public String uuid;
    /**
     * Sub-device and mesh data point updates (ISubDevListener, IMeshDevListener) name devices by
     * node id, so matching such an update to a bean goes through this field rather than devId.
     */
    public String nodeId;
    public String meshId;
    public String parentId;
    public String parentDevId;
    public String productId;
    public String category;
    public String categoryCode;
    public String uiName;
    public String ui;
    public String uiType;
    public String uiPhase;
    public String localKey;
    public String devKey;
    public String mac;
    public String verSw;
    public String bv;
    public String pv;
    public String appRnVersion;
    /**
     * Left null, getSchema returns the product's schema instead; an empty string is not null and
     * is returned as is.
     */
    public String schema;
    public String schemaExt;
    public String timezoneId;
    /**
     * Its accessors are getIsOnline and setIsOnline, not isOnline; the same pattern holds for
     * isLocalOnline and isShare.
     */
    public boolean isOnline;
    public boolean isLocalOnline;
    public boolean isShare;
    public boolean rnFind;
    /**
     * cloudOnline and isLocalOnline are what getCommunicationOnline falls back to for MQTT and
     * LAN. Setting them does not change entries already in the per-way map, which take precedence.
     */
    public boolean cloudOnline;
    public boolean zigBeeSubDev;
    public boolean zigBeeWifi;
    public boolean bleMesh;
    public boolean bleMeshWifi;
    public boolean blueMesh;
    public boolean blueMeshWifi;
    public boolean sigMesh;
    public boolean sigMeshWifi;
    public boolean bluetooth;
    public boolean singleBle;
    public boolean wifiDevice;
    /**
     * The accessors for subDev433 and wifi433 are is433SubDev/set433SubDev and
     * is433Wifi/set433Wifi, so their names do not match the field names.
     */
    public boolean subDev433;
    public boolean wifi433;
    public boolean virtual;
    public boolean supportGroup;
    /**
     * Primitive fields hold 0 or false when never set, so a zero roomId, belongGroupId or
     * errorCode reads the same as an unset one.
     */
    public int ability;
    public int displayOrder;
    public int homeDisplayOrder;
    public long attribute;
    public long devAttribute;
    public long time;
    public long i18nTime;
    public long dpMaxTime;
    public long belongGroupId;
    public long roomId;
    public long errorCode;
    /**
     * The map getters return the stored map itself, not a copy, so changes a caller makes through
     * getDps are seen by every holder of this bean.
     */
    public Map<String, Object> dps;
    public Map<String, String> dpName;
    public Map<String, Object> dpCodes;
    public Map<String, Object> uiConfig;
    public Map<String, Object> panelConfig;
    public Map<String, Object> skills;
    /**
     * Left null, getSchemaMap returns the product's schema map instead.
     */
    public Map<String, SchemaBean> schemaMap;
    /**
     * Feeds the fallbacks in getSchema, getSchemaMap and getRnFind. When it is null, or its schema
     * info or ui info is null, those reads return only the device's own field.
     */
    public ProductBean productBean;
    public HgwBean hgwBean;
    /**
     * Null until set. Each entry pairs a module with its upgrade status.
     */
    public List<DevUpgradeStatus> devUpgradeStatus;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentDevId() {
        return parentDevId;
    }

    public void setParentDevId(String parentDevId) {
        this.parentDevId = parentDevId;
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

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getUiPhase() {
        return uiPhase;
    }

    public void setUiPhase(String uiPhase) {
        this.uiPhase = uiPhase;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    /** The device's own schema, else its product's (as getSchemaMap). */
    public String getSchema() {
        // Only a null schema falls back. For example, if schema is null and the product's schema
        // info returns "a", the result is "a". If schema is "" or the product or its schema info
        // is null, the own field is returned, which may itself be null.
        if (schema == null && productBean != null && productBean.getSchemaInfo() != null) {
            return productBean.getSchemaInfo().getSchema();
        }
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchemaExt() {
        return schemaExt;
    }

    public void setSchemaExt(String schemaExt) {
        this.schemaExt = schemaExt;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public void setIsLocalOnline(boolean isLocalOnline) {
        this.isLocalOnline = isLocalOnline;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    /** Whether the panel's RN bundle is found: set from the product's ui info, or read there (a group's device bean). */
    public boolean getRnFind() {
        // && binds tighter than ||, so this is rnFind || (product present && ui info present &&
        // its flag). If rnFind is true the product is not read. If rnFind is false and productBean
        // is null, the result is false.
        return rnFind || productBean != null && productBean.getUiInfo() != null && productBean.getUiInfo().getRnFind();
    }

    public void setRnFind(boolean rnFind) {
        this.rnFind = rnFind;
    }

    public boolean isCloudOnline() {
        return cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
    }

    public boolean isZigBeeSubDev() {
        return zigBeeSubDev;
    }

    public void setZigBeeSubDev(boolean zigBeeSubDev) {
        this.zigBeeSubDev = zigBeeSubDev;
    }

    public boolean isZigBeeWifi() {
        return zigBeeWifi;
    }

    public void setZigBeeWifi(boolean zigBeeWifi) {
        this.zigBeeWifi = zigBeeWifi;
    }

    public boolean isBleMesh() {
        return bleMesh;
    }

    public void setBleMesh(boolean bleMesh) {
        this.bleMesh = bleMesh;
    }

    public boolean isBleMeshWifi() {
        return bleMeshWifi;
    }

    public void setBleMeshWifi(boolean bleMeshWifi) {
        this.bleMeshWifi = bleMeshWifi;
    }

    public boolean isBlueMesh() {
        return blueMesh;
    }

    public void setBlueMesh(boolean blueMesh) {
        this.blueMesh = blueMesh;
    }

    public boolean isBlueMeshWifi() {
        return blueMeshWifi;
    }

    public void setBlueMeshWifi(boolean blueMeshWifi) {
        this.blueMeshWifi = blueMeshWifi;
    }

    public boolean isSigMesh() {
        return sigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        this.sigMesh = sigMesh;
    }

    public boolean isSigMeshWifi() {
        return sigMeshWifi;
    }

    public void setSigMeshWifi(boolean sigMeshWifi) {
        this.sigMeshWifi = sigMeshWifi;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isSingleBle() {
        return singleBle;
    }

    public void setSingleBle(boolean singleBle) {
        this.singleBle = singleBle;
    }

    public boolean isWifiDevice() {
        return wifiDevice;
    }

    public void setWifiDevice(boolean wifiDevice) {
        this.wifiDevice = wifiDevice;
    }

    /**
     * Reads subDev433; set433SubDev writes it.
     */
    public boolean is433SubDev() {
        return subDev433;
    }

    public void set433SubDev(boolean subDev433) {
        this.subDev433 = subDev433;
    }

    public boolean is433Wifi() {
        return wifi433;
    }

    public void set433Wifi(boolean wifi433) {
        this.wifi433 = wifi433;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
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

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    public long getDevAttribute() {
        return devAttribute;
    }

    public void setDevAttribute(long devAttribute) {
        this.devAttribute = devAttribute;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public long getDpMaxTime() {
        return dpMaxTime;
    }

    public void setDpMaxTime(long dpMaxTime) {
        this.dpMaxTime = dpMaxTime;
    }

    public long getBelongGroupId() {
        return belongGroupId;
    }

    public void setBelongGroupId(long belongGroupId) {
        this.belongGroupId = belongGroupId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the field itself, so a null here means no data points were set, not an empty map.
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

    public Map<String, Object> getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(Map<String, Object> uiConfig) {
        this.uiConfig = uiConfig;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public Map<String, Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String, Object> skills) {
        this.skills = skills;
    }

    /** The device's own schema, else its product's (the device cache sets only the product). */
    public Map<String, SchemaBean> getSchemaMap() {
        // Same rule as getSchema. If schemaMap is null and the product's schema info holds a map,
        // that map is returned, by reference. A non-null empty map stops the fallback.
        if (schemaMap == null && productBean != null && productBean.getSchemaInfo() != null) {
            return productBean.getSchemaInfo().getSchemaMap();
        }
        return schemaMap;
    }

    public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
        this.schemaMap = schemaMap;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    public List<DevUpgradeStatus> getDevUpgradeStatus() {
        return devUpgradeStatus;
    }

    public void setDevUpgradeStatus(List<DevUpgradeStatus> devUpgradeStatus) {
        this.devUpgradeStatus = devUpgradeStatus;
    }

    /**
     * These two flags are private, unlike the other fields, and are reached only through
     * hasConfigSubpieces/hasConfigZigbee and their setters.
     */
    private boolean configSubPieces;
    private boolean configZigbee;

    public boolean hasConfigSubpieces() {
        return configSubPieces;
    }

    public void setConfigSubpieces(boolean configSubPieces) {
        this.configSubPieces = configSubPieces;
    }

    public boolean hasConfigZigbee() {
        return configZigbee;
    }

    public void setConfigZigbee(boolean configZigbee) {
        this.configZigbee = configZigbee;
    }

    /** Upgrade state of one firmware module of the device. */
    public static class DevUpgradeStatus {
        private String module;
        /**
         * 0 when never set.
         */
        private int upgradeStatus;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public int getUpgradeStatus() {
            return upgradeStatus;
        }

        public void setUpgradeStatus(int upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }
    }

    /** Online state per way of reaching the device, as last reported for that way. */
    private transient java.util.Map<com.tuya.smart.interior.device.bean.CommunicationEnum, Boolean> communicationOnline =
            new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Whether the device is online through the given way. A way with no reported state falls back
     * to the local (LAN) and cloud (MQTT) flags; other ways then count as offline.
     */
    public boolean getCommunicationOnline(com.tuya.smart.interior.device.bean.CommunicationEnum type) {
        // communicationOnline is a ConcurrentHashMap, so it may be read and written from several
        // threads without outside locking. Its get rejects a null key with a NullPointerException,
        // so type must not be null.
        Boolean online = communicationOnline.get(type);
        // An explicit entry wins, even false. For example, after setCommunicationOnline(LAN,
        // false) this returns false even when isLocalOnline is true.
        if (online != null) {
            return online;
        }
        // Reached only when nothing was set for this way: LAN reads isLocalOnline and MQTT reads
        // cloudOnline.
        switch (type) {
            case LAN:
                return getIsLocalOnline();
            case MQTT:
                return isCloudOnline();
            // Any other constant with no entry counts as offline.
            default:
                return false;
        }
    }

    public void setCommunicationOnline(com.tuya.smart.interior.device.bean.CommunicationEnum type, boolean online) {
        // Overwrites any earlier entry, and a null type throws. This class offers no way to remove
        // an entry, so once a way is set its LAN or cloud flag no longer affects the result.
        communicationOnline.put(type, online);
    }

    // lights (panel "more" menu): base attribute bits, the gateway's cadv version, OTA modes, infrared gateway flag
    public long baseAttribute;
    public String cadv;
    /**
     * Null when never set; the getter returns the stored list itself.
     */
    public java.util.List<Integer> otaUpgradeModes;
    public boolean infraredWifi;
    // lights (device management): an infrared sub-device, removed before the others
    public boolean infraredSubDev;

    /**
     * These one-line accessors read or write their field unchanged, with no fallback.
     */
    public long getBaseAttribute() { return baseAttribute; }
    public void setBaseAttribute(long baseAttribute) { this.baseAttribute = baseAttribute; }
    public String getCadv() { return cadv; }
    public void setCadv(String cadv) { this.cadv = cadv; }
    public java.util.List<Integer> getOtaUpgradeModes() { return otaUpgradeModes; }
    public void setOtaUpgradeModes(java.util.List<Integer> otaUpgradeModes) { this.otaUpgradeModes = otaUpgradeModes; }
    public boolean isInfraredWifi() { return infraredWifi; }
    public boolean isInfraredSubDev() { return infraredSubDev; }
    public void setInfraredSubDev(boolean infraredSubDev) { this.infraredSubDev = infraredSubDev; }
    public void setInfraredWifi(boolean infraredWifi) { this.infraredWifi = infraredWifi; }
}
