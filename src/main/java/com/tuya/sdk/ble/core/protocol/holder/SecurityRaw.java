// Key material of one device connection: cloud keys, device random, login key and ids.
package com.tuya.sdk.ble.core.protocol.holder;

public class SecurityRaw {
    public String uuid;
    public String devId;
    public String loginKey;
    /** Hex text of the cloud auth key and of the cloud random (used as IV). */
    public String cloudAuthKey;
    public String cloudAuthKeyRandom;
    /** The device's auth key and random, from device info. */
    public String authKey;
    public byte[] srand;
    public boolean newAuthKey;
}
