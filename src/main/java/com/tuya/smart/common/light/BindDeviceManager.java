package com.tuya.smart.common.light;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of the pairing in progress, shared by its pages: the devices bound (one per devId)
 * and the devices the cloud refused (one per uuid), in arrival order.
 */
public final class BindDeviceManager {

    private static final BindDeviceManager INSTANCE = new BindDeviceManager();

    private final List<DeviceBean> devices = new ArrayList<>();
    private final List<TyDeviceActiveLimitBean> activeLimitDevices = new ArrayList<>();

    private BindDeviceManager() {
    }

    public static BindDeviceManager getInstance() {
        return INSTANCE;
    }

    /** Adds a bound device; a device of the same devId is replaced. */
    public synchronized void addDevice(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (same(devices.get(i).getDevId(), deviceBean.getDevId())) {
                devices.set(i, deviceBean);
                return;
            }
        }
        devices.add(deviceBean);
    }

    /** Adds a refused device; a device of the same uuid is replaced. */
    public synchronized void addActiveLimitDevice(TyDeviceActiveLimitBean limitBean) {
        if (limitBean == null) {
            return;
        }
        for (int i = 0; i < activeLimitDevices.size(); i++) {
            if (same(activeLimitDevices.get(i).getUuid(), limitBean.getUuid())) {
                activeLimitDevices.set(i, limitBean);
                return;
            }
        }
        activeLimitDevices.add(limitBean);
    }

    /** A copy of the bound devices. */
    public synchronized List<DeviceBean> getDevices() {
        return new ArrayList<>(devices);
    }

    /** A copy of the refused devices. */
    public synchronized List<TyDeviceActiveLimitBean> getActiveLimitDevices() {
        return new ArrayList<>(activeLimitDevices);
    }

    public synchronized void clearAll() {
        devices.clear();
        activeLimitDevices.clear();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
