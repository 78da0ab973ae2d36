/*
 * Supplies light-specific objects to the device plugin framework. Each factory call returns a new
 * LightTuyaDataCacheManager or LightTuyaHomeGroup, and the plugin keeps no state between calls.
 */
package com.tuya.sdk.device;

import com.tuya.sdk.device.presenter.LightTuyaDataCacheManager;
import com.tuya.sdk.device.presenter.LightTuyaHomeGroup;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.sdk.api.ILightTuyaGroup;

public class LightTuyaDevicePlugin extends TuyaDevicePlugin implements ILightTuyaDevicePlugin {


    @Override
    public ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager(){
        return  new LightTuyaDataCacheManager();
    }


    @Override
    public ILightTuyaGroup newGroupInstance(long meshId) {
        return new LightTuyaHomeGroup(meshId);
    }
}
