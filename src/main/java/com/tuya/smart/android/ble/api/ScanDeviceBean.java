/*
 * Mutable record of one device reported by a BLE scan, delivered through
 * TyBleScanResponse.onResult. It has no logic: every field is a plain getter/setter pair that
 * defaults to null, or false for isbind. The provider and configuration type are kept as strings,
 * not as BleConfigType constants.
 */
package com.tuya.smart.android.ble.api;

/** A device found by a BLE scan: id, provider, configuration type, product, raw data. */
public class ScanDeviceBean {
    private String data;
    /**
     * Compare this field with BleConfigType getType() strings such as SingleBleProvider or
     * MeshProvider. The enum constant itself is never equal to this string.
     */
    private String providerName;
    /**
     * This holds one of the config_type_* strings of BleConfigType. config_type_wifi marks a
     * device that is paired through BLE plus Wi-Fi.
     */
    private String configType;
    private String name;
    private String productId;
    private boolean isbind;
    private String id;
    private String mac;
    private String uuid;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
