package com.tuya.smart.common.light;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the devices found and the devices refused (limits) during one pairing session, so the
 * bind-success page can read them after the pairing pages close.
 */
public class DeviceCacheManager {

    private static final DeviceCacheManager INSTANCE = new DeviceCacheManager();

    private final List<DeviceBean> devices = new ArrayList<>();
    private final List<TyDeviceActiveLimitBean> activeLimitDevices = new ArrayList<>();

    public static DeviceCacheManager getInstance() {
        return INSTANCE;
    }

    /** Adds a device unless one with the same devId is already held. */
    public synchronized void addDevice(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        for (DeviceBean d : devices) {
            if (d.getDevId() != null && d.getDevId().equals(deviceBean.getDevId())) {
                return;
            }
        }
        devices.add(deviceBean);
    }

    public synchronized void setDevices(List<DeviceBean> list) {
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
    }

    public synchronized List<DeviceBean> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized void addActiveLimitDevice(TyDeviceActiveLimitBean bean) {
        if (bean != null) {
            activeLimitDevices.add(bean);
        }
    }

    public synchronized void setActiveLimitDevices(List<TyDeviceActiveLimitBean> list) {
        activeLimitDevices.clear();
        if (list != null) {
            activeLimitDevices.addAll(list);
        }
    }

    public synchronized List<TyDeviceActiveLimitBean> getActiveLimitDevices() {
        return new ArrayList<>(activeLimitDevices);
    }

    /** Hands the session's devices and refusals (copies) to the bind-success page about to open. */
    public synchronized void notifyBindSuccess() {
        DeviceBindNavigator.INSTANCE.updateBindSuccessDevices(getDevices(), getActiveLimitDevices());
    }

    /** Empties the session. */
    public synchronized void clearAll() {
        devices.clear();
        activeLimitDevices.clear();
    }
}
