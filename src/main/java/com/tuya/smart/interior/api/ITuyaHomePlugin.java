package com.tuya.smart.interior.api;

import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.sdk.api.ITuyaDevice;

/** The home part of the SDK, found through PluginManager: homes, members, the relation cache. */
public interface ITuyaHomePlugin {
    /** The cache of home / room / device / group relations. */
    IHomeCacheManager getRelationInstance();

    ITuyaHome newHomeInstance(long homeId);

    ITuyaHomeManager getHomeManagerInstance();

    ITuyaDevice newDeviceInstance(String devId);

    ITuyaDeviceMultiControl getDeviceMultiControlInstance();

    ITuyaHomeMember getMemberInstance();

    ITuyaHomeSpeech getSpeechInstance();

    void onDestroy();
}
