// In-memory cache of the phone's identifiers (serial number, UDID, IMEI, anonymous id), filled
// lazily by DeviceIdProvider.
package com.tuya.smart.common.light;

/**
 * The fields are volatile, so a value set on one thread is seen by readers on others without
 * locks. Each one stays null until its setter runs, which lets a reader tell an id that has not
 * been filled yet.
 */
public class DeviceIdCache {
    private volatile String serialNumber;
    private volatile String udid;
    private volatile String imei;
    private volatile String anonymousId;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }
}
