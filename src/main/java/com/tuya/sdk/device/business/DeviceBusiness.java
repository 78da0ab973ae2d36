package com.tuya.sdk.device.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Device requests of the device layer. getDevice sends "tuya.m.device.get"; the project names no
 * API for batch product schemas or a single sub-device, so those answer onFailure with
 * ERROR_NOT_SUPPORTED.
 */
public class DeviceBusiness extends Business {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";
    public static final String TUYA_M_DEVICE_GET = "tuya.m.device.get";

    public void getDevice(String devId, ResultListener<DeviceRespBean> listener) {
        ApiParams params = new ApiParams(TUYA_M_DEVICE_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, DeviceRespBean.class, listener);
    }

    public void getSchema(List<String> productIds, ResultListener<ArrayList<ProductBean>> listener) {
        notSupported("getSchema", listener);
    }

    public void getSubDev(String meshId, String devId, ResultListener<DeviceRespBean> listener) {
        notSupported("getSubDev", listener);
    }

    static <T> void notSupported(String what, ResultListener<T> listener) {
        if (listener != null) {
            listener.onFailure(new BusinessResponse(false, ERROR_NOT_SUPPORTED, what + " is not supported", null), null, what);
        }
    }
}
