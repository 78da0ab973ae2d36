// Holds the virtual (demo) devices that panels can open without real hardware, by device id.
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of demo devices keyed by device id. The concurrent map lets panels on
 * different threads register and look up beans without extra locking.
 */
public final class VirtualDeviceManager {

    private static final VirtualDeviceManager INSTANCE = new VirtualDeviceManager();
    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

    private VirtualDeviceManager() {
    }

    public static VirtualDeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * A bean without an id is dropped, and a second bean with the same id replaces the first.
     */
    public void putDeviceBean(DeviceBean deviceBean) {
        if (deviceBean != null && deviceBean.getDevId() != null) {
            devices.put(deviceBean.getDevId(), deviceBean);
        }
    }

    /**
     * A null id returns null before reaching the map, whose get rejects null keys.
     */
    public DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    public void removeDeviceBean(String devId) {
        if (devId != null) {
            devices.remove(devId);
        }
    }
}
