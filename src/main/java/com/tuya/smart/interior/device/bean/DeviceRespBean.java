/*
 * Plain data holder with one getter and one setter per field and no checks or conversions. Values
 * are stored and returned exactly as given, so a map or list set here is the same object the
 * caller holds. Every field keeps its Java default (null, 0 or false) until its setter runs. The
 * nested static classes group the communication channels, the firmware update data and the gateway
 * topology. The share flag uses getIsShare/setIsShare, unlike the is-prefixed getters of virtual
 * and cloudOnline.
 */
package com.tuya.smart.interior.device.bean;

import java.util.Map;

import java.util.List;

/** A device as the cloud describes it (device list answers), plus local bookkeeping. */
public class DeviceRespBean {
    /**
     * Not checked on set, so a null or empty id is kept as given.
     */
    private String devId;
    /**
     * Null until set. When present, its modes list gives channel types as CommunicationEnum
     * ordinals, so type 3 means BLE.
     */
    private DeviceRespBean.CommunicationBean communication;
    /**
     * baseAttribute, attribute, devAttribute and protocolAttribute are four independent longs;
     * none of them is derived from another here.
     */
    private long baseAttribute;
    /** Capability bits of the device (the panel "more" menu reads link bit 29 and multi-control bit 32). */
    private long attribute;
    private String gatewayVerCAD;
    private String category;
    private long devAttribute;
    private String devKey;
    /**
     * displayOrder and homeDisplayOrder are separate ints, so setting one leaves the other at its
     * own value, 0 by default.
     */
    private int displayOrder;
    private long dpMaxTime;
    private Map<String, String> dpName;
    /**
     * Values are typed Object, so a reader must check or cast each one. The map is kept as handed
     * to setDps, so later changes by the caller show through getDps.
     */
    private Map<String, Object> dps;
    /**
     * Values are boxed Longs: get on a missing key returns null, and unboxing that null into a
     * long throws NullPointerException.
     */
    private Map<String, Long> dpsTime;
    private long errorCode;
    private boolean virtual;
    private int homeDisplayOrder;
    private String iconUrl;
    private String ip;
    /**
     * The field is named isShare, but its accessors are getIsShare and setIsShare.
     */
    private boolean isShare;
    private String lat;
    private String localKey;
    private String lon;
    private String mac;
    private String meshId;
    private String name;
    private String nodeId;
    /** The gateway a sub-device is linked through. */
    private String parentId;
    /** The product's category code with its link kind, e.g. "ble_fdq" for a BLE anti-lost tag. */
    private String categoryCode;
    /** How the device is reached: 5 for a BLE device (the panel's firmware check takes the BLE upgrade). */
    private int ability;
    private DeviceRespBean.OTAInfoBean otaInfo;
    /**
     * parentDevId inside this object and the parentId field are stored separately. Nothing here
     * keeps them in step, so setting one leaves the other unchanged.
     */
    private DeviceRespBean.TopoBean deviceTopo;
    private String productId;
    private long protocolAttribute;
    private String runtimeEnv;
    private long sharedTime;
    private Map<String, Object> skills;
    private long activeTime;
    private String timezoneId;
    private String uuid;
    /**
     * Holds only the value last set; no method of this bean updates it.
     */
    private boolean cloudOnline;
    /**
     * belongGroupId and roomId default to 0, so in this bean an unset id cannot be told apart from
     * an id of 0.
     */
    private long belongGroupId;
    private long roomId;
    private long resptime;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public DeviceRespBean.CommunicationBean getCommunication() {
        return communication;
    }

    public void setCommunication(DeviceRespBean.CommunicationBean communication) {
        this.communication = communication;
    }

    public long getBaseAttribute() {
        return baseAttribute;
    }

    public void setBaseAttribute(long baseAttribute) {
        this.baseAttribute = baseAttribute;
    }

    /**
     * To test link bit 29, use (getAttribute() & (1L << 29)) != 0. The long literal matters: for
     * bit 32, the int expression 1 << 32 wraps to 1 and would test bit 0 instead.
     */
    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    public String getGatewayVerCAD() {
        return gatewayVerCAD;
    }

    public void setGatewayVerCAD(String gatewayVerCAD) {
        this.gatewayVerCAD = gatewayVerCAD;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getDevAttribute() {
        return devAttribute;
    }

    public void setDevAttribute(long devAttribute) {
        this.devAttribute = devAttribute;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public long getDpMaxTime() {
        return dpMaxTime;
    }

    public void setDpMaxTime(long dpMaxTime) {
        this.dpMaxTime = dpMaxTime;
    }

    public Map<String, String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String, String> dpName) {
        this.dpName = dpName;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, Long> getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(Map<String, Long> dpsTime) {
        this.dpsTime = dpsTime;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Kept apart from category; nothing here derives one from the other.
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * ability is not tied to CommunicationEnum in this code. There, ordinal 5 is TUYA_MESH and BLE
     * is 3, so do not convert between the two.
     */
    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public DeviceRespBean.OTAInfoBean getOtaInfo() {
        return otaInfo;
    }

    public void setOtaInfo(DeviceRespBean.OTAInfoBean otaInfo) {
        this.otaInfo = otaInfo;
    }

    public DeviceRespBean.TopoBean getDeviceTopo() {
        return deviceTopo;
    }

    public void setDeviceTopo(DeviceRespBean.TopoBean deviceTopo) {
        this.deviceTopo = deviceTopo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getProtocolAttribute() {
        return protocolAttribute;
    }

    public void setProtocolAttribute(long protocolAttribute) {
        this.protocolAttribute = protocolAttribute;
    }

    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public long getSharedTime() {
        return sharedTime;
    }

    public void setSharedTime(long sharedTime) {
        this.sharedTime = sharedTime;
    }

    public Map<String, Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String, Object> skills) {
        this.skills = skills;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isCloudOnline() {
        return cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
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

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

    /** How the device can be reached: its communication node and the channel types it has. */
    public static class CommunicationBean {
        private String communicationNode;
        /**
         * The list keeps the order it was given in and may hold several entries. For example,
         * types [1, 3] mean MQTT and BLE.
         */
        private List<CommunicationModuleT> communicationModes;

        public String getCommunicationNode() {
            return communicationNode;
        }

        public void setCommunicationNode(String communicationNode) {
            this.communicationNode = communicationNode;
        }

        public List<CommunicationModuleT> getCommunicationModes() {
            return communicationModes;
        }

        public void setCommunicationModes(List<CommunicationModuleT> communicationModes) {
            this.communicationModes = communicationModes;
        }
    }

    /** One channel type of the device; type is the ordinal of CommunicationEnum. */
    public static class CommunicationModuleT {
        /**
         * Map it with CommunicationEnum.values()[type]. A value outside 0..5 throws
         * ArrayIndexOutOfBoundsException, so check the range first.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** Firmware update facts of the device: modes, auto update, and one entry per module. */
    public static class OTAInfoBean {
        /**
         * Elements are boxed Integers and may be null, so unboxing them into an int can throw.
         */
        private List<Integer> otaUpgradeModes;
        /**
         * Defaults to false until set.
         */
        private boolean supportAuto;
        /**
         * One entry per module, keyed by a String. The map is stored as given and is null until
         * set, so a reader must check for null before looking up a module.
         */
        private Map<String, OTAMouldeMap> otaModuleMap;

        public List<Integer> getOtaUpgradeModes() {
            return otaUpgradeModes;
        }

        public void setOtaUpgradeModes(List<Integer> otaUpgradeModes) {
            this.otaUpgradeModes = otaUpgradeModes;
        }

        public boolean isSupportAuto() {
            return supportAuto;
        }

        public void setSupportAuto(boolean supportAuto) {
            this.supportAuto = supportAuto;
        }

        public Map<String, OTAMouldeMap> getOtaModuleMap() {
            return otaModuleMap;
        }

        public void setOtaModuleMap(Map<String, OTAMouldeMap> otaModuleMap) {
            this.otaModuleMap = otaModuleMap;
        }
    }

    /** Firmware facts of one module (wifi, zigbee, bluetooth, mcu, ...). */
    public static class OTAMouldeMap {
        private String bv;
        private String pv;
        /**
         * The versions are Strings, so String.compareTo orders them as text. For example, "10.0"
         * sorts before "9.0", so split on the dots and compare the numbers instead.
         */
        private String verSw;
        /**
         * A plain int that is 0 until set; this class gives no meaning to its values.
         */
        private int upgradeStatus;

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

        public String getVerSw() {
            return verSw;
        }

        public void setVerSw(String verSw) {
            this.verSw = verSw;
        }

        public int getUpgradeStatus() {
            return upgradeStatus;
        }

        public void setUpgradeStatus(int upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }
    }

    /** Where the device hangs in the gateway tree. */
    public static class TopoBean {
        /**
         * Null until set; see parentId on the outer class, which is stored separately.
         */
        private String parentDevId;

        public String getParentDevId() {
            return parentDevId;
        }

        public void setParentDevId(String parentDevId) {
            this.parentDevId = parentDevId;
        }
    }
}
