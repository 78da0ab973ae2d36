package com.tuya.smart.activator.bind.success.interfaces;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** Receives the devices paired and the devices refused, for the bind-success page. */
public interface IDeviceResultListener {
    void onDeviceResult(List<DeviceBean> deviceList, List<TyDeviceActiveLimitBean> failureList);
}
