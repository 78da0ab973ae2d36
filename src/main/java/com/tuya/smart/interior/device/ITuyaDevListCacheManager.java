package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/** The cached device list: dp codes per device and conversion of gateway answers to devices. */
public interface ITuyaDevListCacheManager {
    /** The dp id to dp code map of a device, or null if unknown. */
    Map<String, Object> getDpCodes(String devId);

    /** The device that a gateway answer describes, added to the cache. */
    DeviceBean gwToDeviceBean(GwDevResp gwDevResp);
}
