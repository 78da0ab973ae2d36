package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import java.util.List;

/** Cache of per-device business properties (such as OTA upgrade status) of the homes. */
public interface IHomePatchCacheManager {
    void clear(Long homeId);

    void clear();

    DeviceBizPropBean getDeviceBizPropBean(Long homeId, String devId);

    DeviceBizPropBean getDeviceBizPropBean(String devId);

    List<DeviceBizPropBean> getDeviceBizPropBeanList(Long homeId);

    void update(String devId, int newStatus);
}
