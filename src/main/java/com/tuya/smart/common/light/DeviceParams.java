/*
 * Plain holder for one device entry: the constructor stores six values in public fields, and each
 * getter returns its field directly, with no validation.
 */
package com.tuya.smart.common.light;

public class DeviceParams {

    public DeviceParams(String deviceId, String name, String type, String value, String url, Object extra) {
        this.deviceId = deviceId;
        this.name = name;
        this.type = type;
        this.value = value;
        this.url = url;
        this.extra = extra;
    }

    public String deviceId;
    public String name;
    public String type;
    public String value;
    public String url;

    /**
     * The only field typed Object, so callers must cast it back to whatever type they stored.
     */
    public Object extra;

    public String getDeviceId() {
        return deviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public Object getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }



    public String getValue() {
        return value;
    }


}
