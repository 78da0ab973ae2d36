// A protocol-1 answer: [type][status] (OTA start adds [version][max packet 2 BE]).
package com.tuya.sdk.ble.core.bean;

/**
 * data holds the status byte. version and maximum stay 0 unless the four-argument constructor sets
 * them.
 */
public class NormalResponseBean {
    private final int type;
    private final int data;
    private int version;
    private int maximum;

    public NormalResponseBean(int type, int data) {
        this.type = type;
        this.data = data;
    }

    public NormalResponseBean(int type, int data, int version, int maximum) {
        this(type, data);
        this.version = version;
        this.maximum = maximum;
    }

    public int getType() {
        return type;
    }

    public int getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }

    /**
     * The largest packet size the device accepts, or 0 when the short constructor was used.
     */
    public int getMaximum() {
        return maximum;
    }
}
