package com.tuya.sdk.home;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.presenter.DeviceMultiControlManager;
import com.tuya.sdk.home.presenter.LightTuyaHomeManager;
import com.tuya.sdk.home.presenter.TuyaHome;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * The home plugin: relation cache, home handles, home manager and multi-control. This project has
 * no device handle, member or speech module in the home plugin, so those getters return null.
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
    public ITuyaDevice newDeviceInstance(String devId) {
        return null;
    }

    @Override
    public ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        return DeviceMultiControlManager.getInstance();
    }

    @Override
    public ITuyaHomeMember getMemberInstance() {
        return null;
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
