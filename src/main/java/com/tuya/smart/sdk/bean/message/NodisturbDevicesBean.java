package com.tuya.smart.sdk.bean.message;

import java.util.List;

/** Devices of one place in the do-not-disturb device list. */
public class NodisturbDevicesBean implements java.io.Serializable {

    private String locationName;
    private List<NodisturbDevice> devices;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public List<NodisturbDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<NodisturbDevice> devices) {
        this.devices = devices;
    }

    /** A device of the place: its id and name. */
    public static class NodisturbDevice implements java.io.Serializable {
        private String devId;
        private String deviceName;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    }
}
