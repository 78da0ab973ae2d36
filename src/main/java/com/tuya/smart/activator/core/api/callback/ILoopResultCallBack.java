package com.tuya.smart.activator.core.api.callback;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** One poll of the devices activated with a token: those bound and those refused. */
public interface ILoopResultCallBack {
    void onResult(List<? extends DeviceBean> successList, List<? extends TyDeviceActiveLimitBean> limitList);

    void onFailure(String errorCode, String errorMsg);
}
