/*
 * A serializable grouping of devices under one location name for the do-not-disturb device list.
 * The nested DeviceBean is a static class that is itself serializable, so it can be created
 * without an outer instance. That also lets the whole grouping, devices included, be serialized
 * together.
 */
package com.tuya.smart.sdk.bean.message;

import java.util.List;

/** Devices of one place in the do-not-disturb device list. */
public class NodisturbDevicesBean implements java.io.Serializable {

    private String locationName;
    /**
     * Inside this class the simple name DeviceBean resolves to the nested class, not to any other
     * DeviceBean type in the SDK.
     */
    private List<DeviceBean> devices;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    /** A device of the place: its id, name and icon URL. */
    public static class DeviceBean implements java.io.Serializable {
        private String devId;
        private String deviceName;
        private String deviceIcon;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
        public String getDeviceIcon() { return deviceIcon; }
        public void setDeviceIcon(String deviceIcon) { this.deviceIcon = deviceIcon; }
    }
}
