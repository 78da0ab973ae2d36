package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Loads device data from the cloud into the local caches. */
public interface ITuyaDeviceDataCacheManager {
    /** Fetches one device from the cloud, caches it and hands it to the callback. */
    void getDevice(String devId, ITuyaDataCallback<DeviceBean> callback);
}
