package com.tuya.smart.android.blemesh.bean;

/** A SIG mesh beacon read from an advertisement; the first byte is the beacon type. */
public class MeshBeacon {
    protected final byte[] beaconData;

    public MeshBeacon(byte[] beaconData) {
        this.beaconData = beaconData;
    }

    public byte[] getBeaconData() {
        return beaconData;
    }

    /** 0x00 unprovisioned device beacon, 0x01 secure network beacon. */
    public int getBeaconType() {
        return beaconData != null && beaconData.length > 0 ? beaconData[0] & 0xff : -1;
    }
}
