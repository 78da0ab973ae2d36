// State of one BLE device for its controller: address and identity, the keys and versions learnt
// while pairing, and the caller's options. BleDeviceController changes it as the flows go on.
package com.tuya.sdk.ble.core.controller.bean;

import java.util.Map;

public class ControllerBean {
    /** MAC address of the device. */
    public String address;
    public String uuid;
    public String productId;
    /** Protocol family: 100 P1 normal, 102 P1 security, 400 P4, others P2. */
    public int deviceType;
    public String devId;
    public String devName;
    /** Device id the device itself reported; reused instead of a new cloud registration. */
    public String oldDevId;
    /** First six characters of the cloud local key. */
    public String loginKey;
    /** Auth key the device reported in its info frame. */
    public String authKey;
    /** Auth key (hex) the cloud gave for this uuid. */
    public String serverAuthKey;
    public boolean newAuthKey;
    /** Protocol, device (firmware) and MCU versions. */
    public String pv;
    public String dv;
    public String mv;
    public boolean isShare;
    public boolean isForce;
    public boolean isPaired;
    /** Set when the caller connects right after a scan; errors are then reported as 206. */
    public boolean directly;
    /** Caller options, e.g. "timeout" in seconds. */
    public Map<String, Object> params;
}
