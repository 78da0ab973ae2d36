package com.tuya.smart.camera.base.utils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Looks up a camera's device bean for the camera screens. */
public final class DeviceInfoUtils {

    /** Receives the device bean, or why there is none. */
    public interface GetDeviceBeanCallback {
        void onSuccess(DeviceBean deviceBean);

        void failed(String code, String error);
    }

    private DeviceInfoUtils() {
    }

    /** The bean of the device in the home's device list; failed when the list does not hold it. */
    public static void getDeviceBean(String devId, GetDeviceBeanCallback callback) {
        DeviceBean bean = devId == null || TuyaHomeSdk.getDataInstance() == null ? null
                : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            callback.onSuccess(bean);
        } else {
            callback.failed("DEVICE_NOT_FOUND", "no device " + devId);
        }
    }
}
