// Result of pairing: whether the device is now bound.
package com.tuya.sdk.ble.core.protocol.entity;

public class PairRsp {
    public boolean bindStatus;
}
