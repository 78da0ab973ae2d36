package com.tuya.smart.sdk.api;

import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.bean.DeviceBean;

/** The device list of the device module: cached devices, device MQTT message listeners, service stop. */
public interface ITuyaDeviceListManager {
    DeviceBean getDev(String devId);

    void removeDevCache(String devId);

    /** Sends each MQTT message parsed as clazz to the listener. */
    <T> void registerDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener listener);

    <T> void unRegisterDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener listener);

    /** Stops the hardware (local network) service without clearing the device data. */
    void justStopHardwareService();
}
