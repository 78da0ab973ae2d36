package com.tuya.sdk.home;

import com.tuya.sdk.device.presenter.TuyaBleDevice;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaDevice;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.presenter.DeviceMultiControlManager;
import com.tuya.sdk.home.presenter.LightTuyaHomeManager;
import com.tuya.sdk.home.presenter.TuyaHome;
import com.tuya.sdk.home.presenter.TuyaHomeMember;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The home plugin: relation cache, home and device handles, home manager, members and multi-control.
 * This project has no speech module in the home plugin, so that getter returns null.
 */
public class TuyaHomePlugin implements ITuyaHomePlugin {

    @Override
    public IHomeCacheManager getRelationInstance() {
        return TuyaHomeRelationCacheManager.getInstance();
    }

    @Override
    public ITuyaHome newHomeInstance(long homeId) {
        return new TuyaHome(homeId);
    }

    @Override
    public ITuyaHomeManager getHomeManagerInstance() {
        return LightTuyaHomeManager.getInstance();
    }

    @Override
    /** A handle of the device: a BLE handle for a cached single-BLE device, else a Wi-Fi one. */
    public ITuyaDevice newDeviceInstance(String devId) {
        DeviceBean bean = TuyaDevListCacheManager.getInstance().getDev(devId);
        if (bean != null && bean.isSingleBle()) {
            return new TuyaBleDevice(devId);
        }
        return new TuyaDevice(devId);
    }

    @Override
    public ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        return DeviceMultiControlManager.getInstance();
    }

    @Override
    public ITuyaHomeMember getMemberInstance() {
        return TuyaHomeMember.getInstance();
    }

    @Override
    public ITuyaHomeSpeech getSpeechInstance() {
        return null;
    }

    @Override
    public void onDestroy() {
        TuyaHomeRelationCacheManager.getInstance().onDestroy();
    }
}
