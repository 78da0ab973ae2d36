/*
 * Wraps one device id and answers questions about that device by reading two cached records: the
 * device response record and its product record. Both come from the smart cache manager of the
 * device plugin. The constructor loads the device record first, because the product record is
 * looked up by the product id that the device record holds. getDeviceRespBean and getProductBean
 * repeat a lookup on later calls while its record is still missing. Most getters pass a field
 * through and return null, 0 or false when a record or a nested block is absent. The online checks
 * combine product capability flags, the device's communication node, and status queries to the
 * hardware, BLE and mesh plugins. When a device talks through another node, they recurse into a
 * new wrapper built for that node.
 */
package com.tuya.smart.sdk.bean.cache.wrap;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.enums.ActiveEnum;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceWrapBean {

    /**
     * Key for the device cache lookup and fixed at construction. getDevId instead returns the id
     * stored inside the cached record, and that is null when no record was found.
     */
    public final String deviceId;

    /**
     * Once a CacheObj is held here, the getters reuse it and read its content on every call
     * instead of looking it up again.
     */
    public CacheObj<DeviceRespBean> deviceCacheObj;
    public CacheObj<ProductBean> productCacheObj;

    /**
     * Leaves both cache fields null when the device plugin or its cache manager is unavailable.
     * The getters then retry the lookup on each call until one succeeds.
     */
    public DeviceWrapBean(String devId) {
        this.deviceId = devId;
        final ISmartCacheManager deviceCache = getDeviceCache();
        if (deviceCache == null) {
            return;
        }
        // 缓存类型 1：设备，5：产品
        deviceCacheObj = deviceCache.entity().get(1, devId);
        // getProductId reads the device record just loaded, so the product lookup must come after
        // the device lookup. A missing device record or product id leaves productCacheObj null.
        String productId = getProductId();
        if (productId == null) {
            return;
        }
        productCacheObj = deviceCache.entity().get(5, productId);
    }


    /**
     * Result of getOtaModule: the single OTA module chosen to stand for the device, the map key it
     * was found under, and an ability code that stays 0 unless a branch there sets it.
     */
    public static class OtaModuleBean {

        public DeviceRespBean.OTAMouldeMap deviceModule;

        public String moduleName;

        public int ability;
    }

    /**
     * Returns 0 when there is no device record, no OTA info or module map, or when the chosen
     * branch sets no ability. For example, a gprs-only map gives 6 and a zigbee-only map gives 0.
     */
    public int getAbility() {
        int wifi = 0;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return wifi;
        }
        final OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
        if (otaModuleBean == null) {
            return wifi;
        }
        return otaModuleBean.ability;
    }

    @Nullable
    public String getAppRnVersion() {
        // Read from the product record's UI block. The result is null when the product record or
        // its UI info is missing.
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.UiInfoBean uiInfo = productBean.getUiInfo();
            if (uiInfo != null) {
                return uiInfo.getAppRnVersion();
            }
        }
        return null;
    }

    public long getAttribute() {
        long attribute = 0L;
        // Read from the product record, unlike getDevAttribute, which reads the device record. The
        // result is 0 when no product record is cached.
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            attribute = productBean.getAttribute();
        }
        return attribute;
    }

    public long getBaseAttribute() {
        // The value comes from the device record, but it is returned only when the record also has
        // a communication block. Without that block the result is 0, even if the record carries a
        // base attribute.
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return 0;
        }
        final DeviceRespBean.CommunicationBean communicationBean = deviceRespBean.getCommunication();
        if (communicationBean != null) {
            return deviceRespBean.getBaseAttribute();
        }
        return 0;
    }

    @Nullable
    public String getBv() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return null;
        }
        // Reads the version of whichever module getOtaModule picked. A device with both wifi and
        // bluetooth modules therefore reports the wifi module's value.
        final OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
        if (otaModuleBean != null) {
            final DeviceRespBean.OTAMouldeMap deviceModule = otaModuleBean.deviceModule;
            if (deviceModule != null) {
                return deviceModule.getBv();
            }
        }
        return null;
    }

    @Nullable
    public String getCadv() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getGatewayVerCAD();
        }
        return null;
    }

    @Nullable
    public String getCategory() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getCategory();
        }
        return null;
    }

    @Nullable
    public String getCategoryCode() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.getCategoryCode();
        }
        return null;
    }

    @Nullable
    public String getCommunicationId() {
        String node = null;
        // The communication node is the device through which this device talks. hasWifi,
        // getIsLocalOnline and getIsOnline compare it with getDevId to tell a device that talks
        // for itself from one that talks through another node.
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return node;
        }
        final DeviceRespBean.CommunicationBean communicationBean = deviceRespBean.getCommunication();
        if (communicationBean != null) {
            node = communicationBean.getCommunicationNode();
        }
        return node;
    }

    /**
     * 判断设备在指定的通信通道上是否在线
     */
    public boolean getCommunicationOnline(CommunicationEnum communicationEnum) {
        // Each channel has its own test. LAN asks the hardware plugin for the entry of this device
        // id and needs its active value to equal ACTIVED. HTTP is always reported online, and MQTT
        // uses isCloudOnline. Both mesh channels need a mesh capability and a non-empty mesh id
        // before the mesh plugin is asked. BLE needs the product's Bluetooth capability. Any other
        // value returns false.
        switch (communicationEnum) {
            case LAN: {
                final ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
                HgwBean hgwBean = null;
                if (hardwarePlugin != null) {
                    hgwBean = hardwarePlugin.getHardwareInstance().getDevId(getDevId());
                }
                // A missing hardware plugin, or no hardware entry for this device id, counts as
                // offline.
                return hgwBean != null ? ActiveEnum.ACTIVED.getType() == hgwBean.getActive() : false;
            }
            case HTTP: {
                return true;
            }
            case MQTT: {
                return isCloudOnline();
            }
            case SIGMESH:
            case TUYA_MESH: {
                // The mesh query is keyed by mesh id and node id, so an empty mesh id is turned
                // away before the plugin is asked.
                if (isBleMesh() && !TextUtils.isEmpty(getMeshId())) {
                    return isAllMeshLocalOnline();
                }
                return false;
            }
            case BLE: {
                if (isBluetooth()) {
                    return isSingleBleLocalOnline();
                }
                return false;
            }
            default:
                return false;
        }
    }

    public long getDevAttribute() {
        long devAttribute = 0L;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDevAttribute();
        }
        return devAttribute;
    }

    @Nullable
    public String getDevId() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDevId();
        }
        return null;
    }

    @Nullable
    public String getDevKey() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDevKey();
        }
        return null;
    }

    /**
     * One entry pairs a module name with its upgrade status. upgradeStatus keeps its default of 0
     * when the chosen module has no map.
     */
    public static class DevUpgradeStatus {

        public String module;

        public int upgradeStatus;
    }

    @Nullable
    public List<DevUpgradeStatus> getDevUpgradeStatus() {
        // Builds a list of at most one entry, taken from the module getOtaModule chose.
        // getOtaModule returns a bean whenever OTA info and a module map exist. So a map that
        // holds none of the known keys yields one entry with a null module and status 0, not null.
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return null;
        }
        final OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
        if (otaModuleBean != null) {
            final List<DevUpgradeStatus> devUpgradeStatusList = new ArrayList<>();
            final DevUpgradeStatus devUpgradeStatus = new DevUpgradeStatus();
            devUpgradeStatus.module = otaModuleBean.moduleName;
            final DeviceRespBean.OTAMouldeMap deviceModule = otaModuleBean.deviceModule;
            if (deviceModule != null) {
                devUpgradeStatus.upgradeStatus = deviceModule.getUpgradeStatus();
            }
            devUpgradeStatusList.add(devUpgradeStatus);
            return devUpgradeStatusList;
        }
        return null;
    }

    @Nullable
    public String getDeviceCategory() {
        // Reads the category from the product record, while getCategory reads a category field of
        // the device record.
        String result = null;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            result = productBean.getCategory();
        }
        return result;
    }

    public int getDisplayOrder() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDisplayOrder();
        }
        return 0;
    }

    public long getDpMaxTime() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDpMaxTime();
        }
        return 0;
    }

    @Nullable
    public Map<String, String> getDpName() {
        Map<String, String> result = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDpName();
        }
        return result;
    }

    @Nullable
    public Map<String, Object> getDps() {
        Map<String, Object> dps = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDps();
        }
        return dps;
    }

    @Nullable
    public Map<String, Object> getDpCodes() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            // Unlike getDps, the codes come from the device list cache manager, keyed by the
            // cached record's device id. The record only has to exist. A missing plugin or cache
            // manager yields null.
            final ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (devicePlugin != null) {
                final ITuyaDevListCacheManager cacheManager = devicePlugin.getDevListCacheManager();
                if (cacheManager != null) {
                    return cacheManager.getDpCodes(deviceRespBean.getDevId());
                }
            }
        }
        return null;
    }

    @Nullable
    public Map<String, Long> getDpsTime() {
        Map<String, Long> dpsTimes = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            dpsTimes = deviceRespBean.getDpsTime();
        }
        return dpsTimes;
    }


    public long getErrorCode() {
        long errorCode = 0L;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getErrorCode();
        }
        return errorCode;
    }

    @Nullable
    public List<Integer> getFaultDps() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // Taken from the product's shortcut block. The result is null when either the product
            // record or the shortcut is absent.
            final ProductBean.ShortcutBean shortcutBean = productBean.getShortcut();
            if (shortcutBean != null) {
                return shortcutBean.getFaultDps();
            }
        }
        return null;
    }

    @Nullable
    public String getGwType() {
        // Depends only on the virtual flag: a virtual device gives "v", any other cached device
        // gives "s", and no record gives null.
        @Nullable String gwType = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            final boolean isVirtual = deviceRespBean.isVirtual();
            gwType = isVirtual ? "v" : "s";
        }
        return gwType;
    }

    public boolean getHasTuyaMeshCommunication() {
        return isHasTypedCommunication(CommunicationEnum.TUYA_MESH);
    }

    @Nullable
    public HgwBean getHgwBean() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return null;
        }
        final ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        if (hardwarePlugin != null) {
            final ITuyaHardware hardwareInstance = hardwarePlugin.getHardwareInstance();
            if (hardwareInstance != null) {
                // Keyed by the device id inside the cached record, not by the deviceId field. No
                // record means no lookup at all.
                return hardwareInstance.getDevId(deviceRespBean.getDevId());
            }
        }
        return null;
    }

    public int getHomeDisplayOrder() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            // Same pattern as getDisplayOrder, but reads a separate home ordering field. The
            // result is 0 without a record.
            return deviceRespBean.getHomeDisplayOrder();
        }
        return 0;
    }

    public long getI18nTime() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.getI18nTime();
        }
        return 0;
    }

    @Nullable
    public String getIconUrl() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getIconUrl();
        }
        return null;
    }

    @Nullable
    public String getIp() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getIp();
        }
        return null;
    }

    /**
     * 只判断本地在线状态是否在线，零散蓝牙是蓝牙是否在线
     */
    public boolean getIsLocalOnline() {
        // A mesh device that is not a SIG mesh plus wifi device is decided only by the mesh
        // plugin's local status. A single BLE device is decided only by the BLE plugin. Any other
        // Bluetooth device returns true when BLE reports it locally online, and otherwise falls
        // through to the node checks below.
        if (isBleMesh() && !isSigMeshWifi()) {
            return isAllMeshLocalOnline();
        } else if (isBluetooth()) {
            if (isSingleBle()) {
                return isSingleBleLocalOnline();
            }
            if (isSingleBleLocalOnline()) {
                return true;
            }
        }
        // When the communication node is the device itself, local presence means the hardware
        // plugin holds an active entry for it.
        if (TextUtils.equals(getCommunicationId(), getDevId())) {
            final ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
            HgwBean hgwBean = null;
            if (hardwarePlugin != null) {
                hgwBean = hardwarePlugin.getHardwareInstance().getDevId(getDevId());
            }
            return hgwBean != null ? ActiveEnum.ACTIVED.getType() == hgwBean.getActive() : false;
        } else if (!isOnline()) {
            return false;
        }
        // Otherwise the node device is asked. For example, a sub-device whose node is gw1 builds a
        // wrapper for gw1. Because gw1's node is gw1, its own hardware entry then decides. Each
        // hop builds a fresh wrapper that loads its records from the cache again.
        return new DeviceWrapBean(getCommunicationId()).getIsLocalOnline();
    }

    public boolean getIsOnline() {
        // Checks run in a fixed order and the first true one wins: virtual device, local presence,
        // then low-power single BLE or mesh devices, which are always reported online.
        if (isVirtual()) {  // 虚拟设备
            return true;
        }
        if (getIsLocalOnline()) {
            return true;
        }
        if ((isSingleBle() || isBleMesh()) && isLowPowerDevice()) { //低功耗设备状态总是在线
            return true;
        }

        // A device that is its own node uses its cloud state. A mesh device reached through
        // another node asks the mesh plugin for its cloud status.
        if (TextUtils.equals(getCommunicationId(), getDevId())) {
            return isCloudOnline();
        } else if (isBleMesh()) {
            return isTuyaMeshCloudOnline();
        }
        // Any other device reached through a node is online only when two things hold: the node is
        // online, found by recursing on a new wrapper, and the device's own record reports cloud
        // online. A sub-device whose flag is true behind an offline gateway returns false.
        return new DeviceWrapBean(getCommunicationId()).getIsOnline() && isOnline();
    }

    public boolean getIsShare() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getIsShare();
        }
        return false;
    }

    @Nullable
    public String getLat() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getLat();
        }
        return null;
    }

    @Nullable
    public String getLocalKey() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getLocalKey();
        }
        return null;
    }

    @Nullable
    public String getLon() {
        String result = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            result = deviceRespBean.getLon();
        }
        return result;
    }

    @Nullable
    public String getMac() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getMac();
        }
        return null;
    }

    @Nullable
    public String getMeshId() {
        // Used with getNodeId for local mesh queries and with getDevId for cloud mesh queries. The
        // result is null without a device record.
        String result = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            result = deviceRespBean.getMeshId();
        }
        return result;
    }

    @Nullable
    public String getName() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getName();
        }
        return null;
    }

    @Nullable
    public String getNodeId() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getNodeId();
        }
        return null;
    }

    /**
     * 设备支持的 OTA 升级方式
     */
    @Nullable
    public List<Integer> getOtaUpgradeModes() {
        List<Integer> otaUpgradeModes = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return otaUpgradeModes;
        }
        final DeviceRespBean.OTAInfoBean otaInfo = deviceRespBean.getOtaInfo();
        if (otaInfo != null) {
            return otaInfo.getOtaUpgradeModes();
        }
        return otaUpgradeModes;
    }

    @Nullable
    public Map<String, Object> getPanelConfig() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.getPanelConfig();
        }
        return null;
    }

    @Nullable
    public String getParentDevId() {
        String parentId = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return parentId;
        }
        final DeviceRespBean.TopoBean deviceTopo = deviceRespBean.getDeviceTopo();
        if (deviceTopo != null) {
            return deviceTopo.getParentDevId();
        }
        return parentId;
    }

    @Nullable
    public String getParentId() {
        // Returns the same topology field as getParentDevId, with the same null cases.
        String parentId = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return parentId;
        }
        final DeviceRespBean.TopoBean deviceTopo = deviceRespBean.getDeviceTopo();
        if (deviceTopo != null) {
            return deviceTopo.getParentDevId();
        }
        return parentId;
    }

    @Nullable
    public ProductBean getProductBean() {
        // Retries the product lookup while no product cache object is held. This only works once
        // the device record can supply a product id. After an object is held it is reused, and its
        // current content is returned.
        if (productCacheObj == null) {
            final ISmartCacheManager deviceCache = getDeviceCache();
            if (deviceCache != null) {
                final String productId = getProductId();
                if (productId != null) {
                    productCacheObj = deviceCache.entity().get(5, productId);
                }
            }

        }
        if (productCacheObj != null) {
            return productCacheObj.content;
        }
        return null;
    }

    @Nullable
    public String getProductId() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getProductId();
        }
        return null;
    }

    public long getProtocolAttribute() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        // Like getBaseAttribute, this returns the protocol attribute only when the communication
        // block exists. The hasConfig checks below read the attribute without that condition.
        if (deviceRespBean == null) {
            return 0;
        }
        final DeviceRespBean.CommunicationBean communicationBean = deviceRespBean.getCommunication();
        if (communicationBean != null) {
            return deviceRespBean.getProtocolAttribute();
        }
        return 0;
    }

    @Nullable
    public String getPv() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return null;
        }

        final OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
        if (otaModuleBean != null) {
            final DeviceRespBean.OTAMouldeMap deviceModule = otaModuleBean.deviceModule;
            if (deviceModule != null) {
                return deviceModule.getPv();
            }
        }
        return null;
    }


    public boolean getRnFind() {
        // Returns false when the product record or its UI info is missing, so an absent flag reads
        // the same as a false one.
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.UiInfoBean uiInfo = productBean.getUiInfo();
            if (uiInfo != null) {
                return uiInfo.getRnFind();
            }
        }
        return false;
    }

    @Nullable
    public String getRuntimeEnv() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getRuntimeEnv();
        }
        return null;
    }

    @Nullable
    public String getSchema() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.SchemaInfoBean schemaInfoBean = productBean.getSchemaInfo();
            if (schemaInfoBean != null) {
                return schemaInfoBean.getSchema();
            }
        }
        return null;
    }

    @Nullable
    public String getSchemaExt() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.SchemaInfoBean schemaInfoBean = productBean.getSchemaInfo();
            if (schemaInfoBean != null) {
                return schemaInfoBean.getSchemaExt();
            }
        }
        return null;
    }

    @Nullable
    public Map<String, SchemaBean> getSchemaMap() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.SchemaInfoBean schemaInfoBean = productBean.getSchemaInfo();
            if (schemaInfoBean != null) {
                return schemaInfoBean.getSchemaMap();
            }
        }
        return null;
    }

    public long getSharedTime() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getSharedTime();
        }
        return 0;
    }

    @Nullable
    public Map<String, Object> getSkills() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getSkills();
        }
        return null;
    }

    public int getSwitchDp() {
        // Returns 0 when there is no product record or no shortcut block, so 0 also stands for
        // "unknown".
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.ShortcutBean shortcutBean = productBean.getShortcut();
            if (shortcutBean != null) {
                return shortcutBean.getSwitchDp();
            }
        }
        return 0;
    }

    public long getTime() {
        // Returns the record's active time, not the current time. The result is 0 without a
        // record.
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getActiveTime();
        }
        return 0;
    }

    @Nullable
    public String getTimezoneId() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getTimezoneId();
        }
        return null;
    }

    @Nullable
    public String getUi() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.UiInfoBean uiInfo = productBean.getUiInfo();
            if (uiInfo != null) {
                return uiInfo.getUi();
            }
        }
        return null;
    }

    @Nullable
    public Map<String, Object> getUiConfig() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.UiInfoBean uiInfo = productBean.getUiInfo();
            if (uiInfo != null) {
                return uiInfo.getUiConfig();
            }
        }
        return null;
    }

    @Nullable
    public String getUiName() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.UiInfoBean uiInfo = productBean.getUiInfo();
            if (uiInfo != null) {
                return uiInfo.getName();
            }
        }
        return null;
    }

    @Nullable
    public String getUiPhase() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.UiInfoBean uiInfo = productBean.getUiInfo();
            if (uiInfo != null) {
                return uiInfo.getPhase();
            }
        }
        return null;
    }

    @Nullable
    public String getUiType() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.UiInfoBean uiInfo = productBean.getUiInfo();
            if (uiInfo != null) {
                return uiInfo.getType();
            }
        }
        return null;
    }

    @Nullable
    public String getUuid() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getUuid();
        }
        return null;
    }

    @Nullable
    public String getVerSw() {
        String verSw = null;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return null;
        }

        final OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
        if (otaModuleBean != null) {
            final DeviceRespBean.OTAMouldeMap deviceModule = otaModuleBean.deviceModule;
            if (deviceModule != null) {
                return deviceModule.getVerSw();
            }
        }
        return verSw;
    }

    public boolean hasConfigSigMesh() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            // Tests the lowest bit of the protocol attribute. For example, an attribute of 5
            // (binary 101) sets this bit and the value-4 bit read by hasConfigSubPieces, but not
            // the value-2 bit read by hasConfigZigbee.
            return (deviceRespBean.getProtocolAttribute() & 1L) > 0L;
        }
        return false;
    }

    public boolean hasConfigSubPieces() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return (deviceRespBean.getProtocolAttribute() & 4L) > 0L;
        }
        return false;
    }

    public boolean hasConfigZigbee() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return (deviceRespBean.getProtocolAttribute() & 2L) > 0L;
        }
        return false;
    }

    public boolean hasZigBee() {
        boolean zigBee = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasZigBee();
        }
        return zigBee;
    }

    public boolean is433SubDev() {
        boolean is433SubDev = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // For a virtual device the wifi test uses the product's wifi flag. For a real device
            // it uses hasWifi, which is true when the device is its own communication node. A real
            // 433 device that talks through another node therefore counts as a sub-device,
            // whatever its product flag says.
            if (isVirtual()) {
                return productBean.has433() && !productBean.hasWifi();
            } else {
                return productBean.has433() && !hasWifi();
            }
        }

        return is433SubDev;
    }

    public boolean is433Wifi() {
        boolean is433Wifi = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // Uses the same virtual versus real split as is433SubDev, with the wifi condition not
            // negated.
            if (isVirtual()) {
                return productBean.has433() && productBean.hasWifi();
            } else {

                return productBean.has433() && hasWifi();
            }

        }
        return is433Wifi;
    }

    public boolean isBleMesh() {
        // True for either mesh kind the product declares. It gates the mesh paths in
        // getCommunicationOnline, getIsLocalOnline and getIsOnline.
        return isBlueMesh() || isSigMesh();
    }

    public boolean isBleMeshWifi() {
        final ProductBean productBean = getProductBean();
        // Uses the product's hasBleMesh flag, which is separate from the hasBlueMesh flag that
        // isBlueMeshWifi checks.
        return productBean != null && productBean.hasBleMesh() && productBean.hasWifi();
    }

    public boolean isBlueMesh() {
        boolean blueMesh = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasBlueMesh();
        }
        return blueMesh;
    }

    public boolean isBlueMeshWifi() {
        final ProductBean productBean = getProductBean();
        return productBean != null && productBean.hasBlueMesh() && productBean.hasWifi();
    }

    public boolean isBluetooth() {
        boolean isBluetooth = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // Reads hasBluetooth, which is a different product flag from the isBluetooth flag
            // behind isSingleBle.
            return productBean.hasBluetooth();
        }
        return isBluetooth;
    }


    private @Nullable
    ISmartCacheManager getDeviceCache() {
        // Returns null when the device plugin is not registered or has no smart cache manager.
        // Every lookup in this class tolerates that null and simply retries later.
        final ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        final ISmartCacheManager cacheManager = devicePlugin.getSmartCacheManager();
        if (cacheManager == null) {
            return null;
        }
        return cacheManager;
    }

    public @Nullable
    DeviceRespBean getDeviceRespBean() {
        // Looks up the device cache entry for the final deviceId, repeating on each call until an
        // object is obtained. A CacheObj whose content is null still stops further lookups, and
        // this method then keeps returning null.
        if (deviceCacheObj == null) {
            final ISmartCacheManager deviceCache = getDeviceCache();
            if (deviceCache != null) {
                deviceCacheObj = deviceCache
                        .entity()
                        .get(1, deviceId);
            }
        }
        if (deviceCacheObj != null) {
            return deviceCacheObj.content;
        }
        return null;
    }

    public boolean isCloudOnline() {
        if (isBlueMesh() && !isBleMeshWifi()) { // 有蓝牙mesh能力，但没有wifi能力，取mesh设备在线
            return isTuyaMeshCloudOnline();
        }
        // All other cases, including devices without blue mesh, use the cloud flag of the cached
        // record through isOnline.
        return isOnline();
    }

    @Deprecated
    public boolean isWifiDevice() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.isWifi();
        }
        return false;
    }

    public boolean isEncrypt() {  // 是否加密
        // Returns false when there is no device record or no hardware entry, so an unknown device
        // is reported as not encrypted.
        final HgwBean hgwBean = getHgwBean();
        if (hgwBean != null) {
            return hgwBean.isEncrypt();
        }
        return false;
    }

    public boolean isInfraredSubDev() {
        boolean isInfraredSubDev = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // Uses the same virtual versus real split as is433SubDev, applied to the infrared
            // capability.
            if (isVirtual()) {
                return productBean.hasInfrared() && !productBean.hasWifi();
            } else {
                return productBean.hasInfrared() && !hasWifi();
            }
        }

        return isInfraredSubDev;
    }

    public boolean isInfraredWifi() {
        boolean isInfraredWifi = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasInfrared() && productBean.hasWifi();
            } else {
                return productBean.hasInfrared() && hasWifi();
            }
        }
        return isInfraredWifi;
    }

    private boolean isLowPowerDevice() {
        boolean isLowPowerDevice = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // Tests bit 12 (mask 0x1000) of the product attribute. An attribute of 0x1003 passes
            // and 0x0FFF fails.
            isLowPowerDevice = (productBean.getAttribute() & 0x1000L) != 0L;
        }
        return isLowPowerDevice;
    }

    private boolean isOnline() {
        boolean isOnline = false;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            // This is the record's own cloud flag. The public isCloudOnline may instead ask the
            // mesh plugin for blue mesh devices without wifi.
            return deviceRespBean.isCloudOnline();
        }
        return isOnline;
    }

    public boolean isSigMesh() {
        boolean sigMesh = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasSigMesh();
        }
        return sigMesh;
    }

    public boolean isSigMeshWifi() {
        boolean isSigMeshWifi = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // For real devices the wifi part is hasWifi. A SIG mesh device that talks through a
            // node is therefore not treated as SIG mesh plus wifi, and getIsLocalOnline then uses
            // the mesh status.
            if (isVirtual()) {
                return productBean.hasSigMesh() && productBean.hasWifi();
            } else {
                return productBean.hasSigMesh() && hasWifi();
            }
        }
        return isSigMeshWifi;
    }

    public boolean isSingleBle() {
        boolean singleBle = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // Reads the product's isBluetooth flag. getIsLocalOnline and getIsOnline use it to
            // tell single BLE devices from other Bluetooth-capable ones.
            return productBean.isBluetooth();
        }
        return singleBle;
    }

    public boolean isSupportAutoUpgrade() {
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean == null) {
            return false;
        }
        final DeviceRespBean.OTAInfoBean otaInfo = deviceRespBean.getOtaInfo();
        // Returns false when there is no record or no OTA info, so an absent value reads as "not
        // supported".
        if (otaInfo != null) {
            return otaInfo.isSupportAuto();
        }
        return false;
    }

    public boolean isSupportGroup() {
        boolean isSupportGroup = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.isSupportGroup();
        }
        return isSupportGroup;
    }

    public boolean isVirtual() {
        boolean isVirtual = false;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.isVirtual();
        }
        return isVirtual;
    }

    public boolean isZigBeeSubDev() {
        boolean isZigBeeSubDev = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            // Uses the same virtual versus real split as is433SubDev, applied to the zigbee
            // capability.
            if (isVirtual()) {
                return productBean.hasZigBee() && !productBean.hasWifi();
            } else {
                return productBean.hasZigBee() && !hasWifi();
            }
        }
        return isZigBeeSubDev;
    }

    public boolean isZigBeeWifi() {
        boolean isZigBeeWifi = false;
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasZigBee() && productBean.hasWifi();
            } else {
                // For a real device this calls hasZigBee, which reads the same product record
                // again. The outcome equals testing the product flag directly.
                return hasZigBee() && hasWifi();
            }
        }
        return isZigBeeWifi;
    }

    private boolean hasWifi() {
        // Treats a device as having its own wifi link exactly when its communication node equals
        // its device id.
        return TextUtils.equals(getCommunicationId(), getDevId());
    }

    private OtaModuleBean getOtaModule(DeviceRespBean deviceRespBean) {
        // 没有 OTA 信息的设备不返回模块信息
        if (deviceRespBean.getOtaInfo() == null || deviceRespBean.getOtaInfo().getOtaModuleMap() == null) {
            return null;
        }

        // Looks up the eight known module keys once. Any key that is absent from the map gives
        // null here.
        final DeviceRespBean.OTAMouldeMap wifiMouldeMap = deviceRespBean.getOtaInfo().getOtaModuleMap().get("wifi");
        final DeviceRespBean.OTAMouldeMap zigbeeMouldeMap = deviceRespBean.getOtaInfo().getOtaModuleMap().get("zigbee");
        final DeviceRespBean.OTAMouldeMap nbMouldeMap = deviceRespBean.getOtaInfo().getOtaModuleMap().get("nbIot");
        final DeviceRespBean.OTAMouldeMap gprsMouldeMap = deviceRespBean.getOtaInfo().getOtaModuleMap().get("gprs");
        final DeviceRespBean.OTAMouldeMap subpiecesMouldeMap = deviceRespBean.getOtaInfo().getOtaModuleMap().get("subpieces");
        final DeviceRespBean.OTAMouldeMap bluetoothMouldeMap = deviceRespBean.getOtaInfo().getOtaModuleMap().get("bluetooth");
        final DeviceRespBean.OTAMouldeMap infraredMouldeMap = deviceRespBean.getOtaInfo().getOtaModuleMap().get("infrared");
        final DeviceRespBean.OTAMouldeMap mcuMouldeMap = deviceRespBean.getOtaInfo().getOtaModuleMap().get("mcu");


        final OtaModuleBean otaModuleBean = new OtaModuleBean();


        // Infrared is assigned first, so any branch below that finds a module replaces it. A map
        // holding only infrared keeps the name infrared with ability 0.
        if (null != infraredMouldeMap) {
            otaModuleBean.moduleName = "infrared";
            otaModuleBean.deviceModule = infraredMouldeMap;
        }

        // Bluetooth takes precedence over every other key. With wifi also present, the ability
        // becomes 2 and the wifi module is used. Otherwise the ability is 5 and the bluetooth
        // module is used.
        if (null != bluetoothMouldeMap) {
            if (null != wifiMouldeMap) {   // wifi + 蓝牙：取 wifi 模块
                otaModuleBean.ability = 2;
                otaModuleBean.moduleName = "wifi";
                otaModuleBean.deviceModule = wifiMouldeMap;
            } else { // 蓝牙模块
                otaModuleBean.ability = 5;
                otaModuleBean.moduleName = "bluetooth";
                otaModuleBean.deviceModule = bluetoothMouldeMap;
            }
        } else {
            // Without bluetooth, the first present key wins in the order wifi, gprs, subpieces,
            // nbIot, zigbee. Wifi sets ability 4 only when there is no mcu module, so wifi plus
            // mcu keeps ability 0. An mcu key alone never selects a module.
            if (null != wifiMouldeMap) {
                if (null == mcuMouldeMap) {
                    otaModuleBean.ability = 4;
                }
                otaModuleBean.moduleName = "wifi";
                otaModuleBean.deviceModule = wifiMouldeMap;
            } else if (null != gprsMouldeMap) {
                otaModuleBean.ability = 6;
                otaModuleBean.moduleName = "gprs";
                otaModuleBean.deviceModule = gprsMouldeMap;
            } else if (null != subpiecesMouldeMap) {
                otaModuleBean.moduleName = "subpieces";
                otaModuleBean.deviceModule = subpiecesMouldeMap;
            } else if (null != nbMouldeMap) {
                otaModuleBean.moduleName = "nbIot";
                otaModuleBean.deviceModule = nbMouldeMap;
            } else if (zigbeeMouldeMap != null) {
                otaModuleBean.moduleName = "zigbee";
                otaModuleBean.deviceModule = zigbeeMouldeMap;
            }
        }

        // When none of the keys are present, the bean is still returned, with a null name, a null
        // module and ability 0.
        return otaModuleBean;
    }

    public boolean isHasMqttCommunication() {
        return isHasTypedCommunication(CommunicationEnum.MQTT);
    }

    public boolean isHasBleCommunication() {
        return isHasTypedCommunication(CommunicationEnum.BLE);
    }

    public boolean isHasLanCommunication() {
        return isHasTypedCommunication(CommunicationEnum.LAN);
    }

    public boolean isHasHttpCommunication() {
        return isHasTypedCommunication(CommunicationEnum.HTTP);
    }

    public boolean isHasSigmeshCommunication() {
        return isHasTypedCommunication(CommunicationEnum.SIGMESH);
    }


    private boolean isHasTypedCommunication(CommunicationEnum communicationEnum) {
        boolean isHasCommunication = false;
        final DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            // Requires a communication block and iterates the mode list it returns. A record with
            // no communication block gives false.
            final List<DeviceRespBean.CommunicationModuleT> modeTList = deviceRespBean.getCommunication().getCommunicationModes();
            for (DeviceRespBean.CommunicationModuleT moduleT : modeTList) {
                final int type = moduleT.getType();
                // Matches the integer type against the enum constant's position in its
                // declaration, so reordering CommunicationEnum changes which modes match. The loop
                // keeps scanning after a match, which leaves duplicates harmless.
                if (type == communicationEnum.ordinal()) {
                    isHasCommunication = true;
                }
            }
        }
        return isHasCommunication;
    }

    private boolean isAllMeshLocalOnline() {
        final ITuyaBlueMeshPlugin meshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        // False when the mesh plugin is missing. Otherwise the plugin answers for this device's
        // mesh id and node id.
        return meshPlugin != null && meshPlugin.getMeshStatusInstance()
                .getMeshDeviceLocalStatus(getMeshId(), getNodeId());
    }

    private boolean isSingleBleLocalOnline() {
        final ITuyaBlePlugin blePlugin = PluginManager.service(ITuyaBlePlugin.class);
        return blePlugin != null && blePlugin.getTuyaBleManager().isBleLocalOnline(getDevId());
    }

    public boolean isTuyaMeshCloudOnline() {
        final ITuyaBlueMeshPlugin meshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        // Keyed by mesh id and device id, while the local query uses the node id.
        return meshPlugin != null && meshPlugin.getMeshStatusInstance().getMeshDeviceCloudStatus(getMeshId(), getDevId());
    }

    @Nullable
    public String getDisplayDps() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.ShortcutBean shortcut = productBean.getShortcut();
            if (shortcut != null && shortcut.getDisplayDps() != null) {
                // Serialized with fastjson into a JSON string. A missing product, shortcut or list
                // yields null, not a string for an empty array.
                return JSON.toJSONString(shortcut.getDisplayDps());
            }
        }
        return null;
    }

    @Nullable
    public String getDisplayMessages() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.ShortcutBean shortcut = productBean.getShortcut();
            if (shortcut != null && shortcut.getDisplayMsgs() != null) {
                // Uses the same serialization and null rules as getDisplayDps, applied to the
                // shortcut's display messages.
                return JSON.toJSONString(shortcut.getDisplayMsgs());
            }
        }
        return null;
    }

    @Nullable
    public String getQuickOpDps() {
        final ProductBean productBean = getProductBean();
        if (productBean != null) {
            final ProductBean.ShortcutBean shortcut = productBean.getShortcut();
            if (shortcut != null && shortcut.getQuickOpDps() != null) {
                // Uses the same serialization and null rules as getDisplayDps, applied to the
                // shortcut's quick operation list.
                return JSON.toJSONString(shortcut.getQuickOpDps());
            }
        }
        return null;
    }
}
