/*
 * Holds one process-wide object that resolves the current home id and forwards device-activation
 * events to a single optional listener. The home id comes from the family service when it yields a
 * nonzero value; otherwise defaultHomeId is used. Every notify method does nothing while listener
 * is null.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import java.util.List;

public class DeviceActiveManager {

    public long defaultHomeId = 0;
    public ITuyaDeviceActiveListener listener;

    public static com.tuya.smart.common.light.DeviceActiveManager getInstance() {
        return com.tuya.smart.common.light.DeviceActiveManager.Holder.getInstance();
    }

    /**
     * The single instance is created when the JVM initializes this nested class, which happens on
     * the first getInstance call.
     */
    public static class Holder {
        public static final com.tuya.smart.common.light.DeviceActiveManager instance = new com.tuya.smart.common.light.DeviceActiveManager();

        public static com.tuya.smart.common.light.DeviceActiveManager getInstance() {
            return com.tuya.smart.common.light.DeviceActiveManager.Holder.instance;
        }
    }

    /**
     * Falls back to defaultHomeId both when no family service is registered and when it returns 0.
     * For example, a service returning 0 with defaultHomeId 7 yields 7.
     */
    public long getHomeId() {
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        long homeId = 0;
        if (familyService != null) {
            homeId = familyService.getHomeId();
        }
        if (homeId == 0) {
            return defaultHomeId;
        }
        return homeId;
    }


    /**
     * Events raised while no listener is set are dropped, not queued.
     */
    public void cancelActivation() {
        if (listener != null) {
            listener.bdpdqbp();
        }
    }

    public void notifyDevicesFound(List<String> uuids) {
        if (listener != null) {
            listener.bdpdqbp(uuids);
        }
    }

    public void notifyDeviceFound(String uuid) {
        if (listener != null) {
            listener.bdpdqbp(uuid);
        }
    }
}
