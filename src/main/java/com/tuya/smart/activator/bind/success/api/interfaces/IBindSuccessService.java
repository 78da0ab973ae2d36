package com.tuya.smart.activator.bind.success.api.interfaces;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** The bind-success page: devices paired and refused, how to open it, and who hears the result. */
public interface IBindSuccessService {
    void setQueue(boolean queue);

    void setBindResult(List<DeviceBean> devices, List<TyDeviceActiveLimitBean> errors);

    void startBindSuccess(Context context);

    void startBindSuccess(Activity activity, int gwId, boolean category, boolean isSubDeviceBind);

    void setResultListener(IResultListener listener);
}
