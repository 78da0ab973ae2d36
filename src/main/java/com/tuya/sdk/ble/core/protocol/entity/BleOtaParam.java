// Input of a firmware upgrade: firmware bytes, product id, firmware type and target version.
package com.tuya.sdk.ble.core.protocol.entity;

public class BleOtaParam {
    public byte[] firmwareData;
    public String productId;
    public int type;
    public String version;
}
