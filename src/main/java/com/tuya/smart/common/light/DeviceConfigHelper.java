/*
 * Lazily created singleton, held in a nested holder class, whose startDeviceConfig opens the
 * "config_device" route through UrlRouter for the given activity.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.deviceconfig.api.DeviceConfigService;
import com.tuya.smart.deviceconfig.api.ITuyaDeviceActiveListener;

public class DeviceConfigHelper {

    /**
     * Class initialization runs once, on first use of this holder, so INSTANCE is created lazily
     * and only once.
     */
    public static class SingletonHolder {
        public static final DeviceConfigHelper INSTANCE = new DeviceConfigHelper();

        public static DeviceConfigHelper getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceConfigHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public DeviceConfigHelper() {
        DeviceConfigService deviceConfigService = (DeviceConfigService) ServiceLocator.getInstance().getService(DeviceConfigService.class.getName());
    }

    public void startDeviceConfig(Activity activity, long homeId, ITuyaDeviceActiveListener tuyaDeviceActiveListener) {
        UrlRouter.open(UrlRouter.buildUrl(activity,"config_device"));
    }

}
