// Input of pairing: ids and login key, beacon key when the device needs one, and reconnect flag.
package com.tuya.sdk.ble.core.protocol.entity;

public class PairParam {
    public String uuid;
    public String devId;
    public String loginKey;
    public boolean needBeaconKey;
    public String beaconKey;
    public boolean reconnect;
}
