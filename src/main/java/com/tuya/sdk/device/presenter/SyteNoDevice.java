package com.tuya.sdk.device.presenter;

import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.smart.common.light.HomeInterceptorRegistry;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device list entry point of the device layer: device lookups from the device cache, the device
 * data loader, and the listeners of device messages by message class. On creation it offers
 * itself to the registered initialize interceptor, which may set the data loader.
 */
public class SyteNoDevice implements ITuyaDeviceListManager {

    private static volatile SyteNoDevice instance;

    private final Map<Class<?>, List<IDeviceMqttProtocolListener>> listeners = new ConcurrentHashMap<>();
    private volatile ITuyaDeviceDataCacheManager deviceDataCacheManager;

    public static SyteNoDevice getInstance() {
        if (instance == null) {
            synchronized (SyteNoDevice.class) {
                if (instance == null) {
                    SyteNoDevice device = new SyteNoDevice();
                    if (HomeInterceptorRegistry.deviceInitializeInterceptor != null) {
                        HomeInterceptorRegistry.deviceInitializeInterceptor.onInitialize(device);
                    }
                    instance = device;
                }
            }
        }
        return instance;
    }

    public void setDeviceDataCacheManager(ITuyaDeviceDataCacheManager manager) {
        this.deviceDataCacheManager = manager;
    }

    public ITuyaDeviceDataCacheManager getDeviceDataCacheManager() {
        return deviceDataCacheManager;
    }

    @Override
    public DeviceBean getDev(String devId) {
        return TuyaDevListCacheManager.getInstance().getDev(devId);
    }

    @Override
    public void removeDevCache(String devId) {
        TuyaDevListCacheManager.getInstance().removeDev(devId);
    }

    @Override
    public <T> void registerDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener listener) {
        if (clazz == null || listener == null) {
            return;
        }
        // device messages arrive over the MQTT channel: make sure it is connected
        TuyaMqttChannel.getInstance().connect();
        List<IDeviceMqttProtocolListener> list = listeners.get(clazz);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<IDeviceMqttProtocolListener> old = ((ConcurrentHashMap<Class<?>, List<IDeviceMqttProtocolListener>>) listeners).putIfAbsent(clazz, list);
            if (old != null) {
                list = old;
            }
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public <T> void unRegisterDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener listener) {
        List<IDeviceMqttProtocolListener> list = clazz == null ? null : listeners.get(clazz);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** The listeners registered for a message class (an empty list when none). */
    public List<IDeviceMqttProtocolListener> getDeviceMqttListeners(Class<?> clazz) {
        List<IDeviceMqttProtocolListener> list = listeners.get(clazz);
        return list == null ? new CopyOnWriteArrayList<>() : list;
    }

    /** Closes the MQTT connection; the message listeners stay registered for when it reconnects. */
    @Override
    public void justStopHardwareService() {
        TuyaMqttChannel.getInstance().disconnect();
    }
}
