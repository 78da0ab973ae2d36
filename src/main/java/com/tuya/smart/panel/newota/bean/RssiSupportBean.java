package com.tuya.smart.panel.newota.bean;

/**
 * Whether a device supports a Wi-Fi signal check before OTA, and the signal threshold (dBm) under
 * which the user is asked to confirm. Parsed from the cloud reply.
 */
public class RssiSupportBean {
    private boolean supported;
    private int value;

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
