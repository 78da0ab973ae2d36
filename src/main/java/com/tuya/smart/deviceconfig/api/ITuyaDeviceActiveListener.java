// Listener a caller hands to DeviceConfigHelper.startDeviceConfig for the pairing it starts.
package com.tuya.smart.deviceconfig.api;

public interface ITuyaDeviceActiveListener {
}
