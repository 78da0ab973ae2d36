/*
 * Holds one local-network discovery result as four public string fields and two private flags.
 * Each field is also reachable through a getter and setter.
 */
package com.tuya.smart.android.hardware.bean;

/** A gateway or device found on the local network (its broadcast): ids, version, state. */
public class HgwBean implements java.io.Serializable {
    /**
     * These four fields are public, so code can set them directly and skip the setters. All
     * non-transient fields, public or private, go into Java serialization.
     */
    public String gwId;
    public String productKey;
    public String ip;
    public String version;
    /**
     * Stays 0 when never set, as encrypt stays false.
     */
    private int active;
    private boolean encrypt;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** Activation state, an ActiveEnum type value. */
    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }
}
