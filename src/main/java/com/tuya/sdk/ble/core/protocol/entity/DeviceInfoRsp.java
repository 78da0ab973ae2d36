// Device info handed to the controller after the info request.
package com.tuya.sdk.ble.core.protocol.entity;

public class DeviceInfoRsp {
    public String deviceVersion;
    public String protocolVersion;
    public int flag;
    public boolean isBind;
    public boolean newAuthKey;
    public String hardwareVersion;
    public String authKey;
    public String devId;
    public String mcuVersion;
    public String mcuHardVersion;
    public boolean needBeaconKey;
}
