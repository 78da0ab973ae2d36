package com.tuya.sdk.device.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Device requests of the device layer: one device and one sub-device ("tuya.m.device.get") and
 * the products of a list of ids ("tuya.m.light.project.device.ref.info.list").
 */
public class DeviceBusiness extends Business {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";
    public static final String TUYA_M_DEVICE_GET = "tuya.m.device.get";
    public static final String TUYA_M_DEVICE_REF_INFO_LIST = "tuya.m.light.project.device.ref.info.list";
    /** The code names no API for renaming a device: this name is the project's own. */
    public static final String TUYA_M_DEVICE_NAME_UPDATE = "tuya.m.device.name.update";
    /** The code names no API for removing a device: this name is the project's own, as in ModuleBusiness. */
    public static final String TUYA_M_DEVICE_REMOVE = "tuya.m.device.remove";

    public void getDevice(String devId, ResultListener<DeviceRespBean> listener) {
        ApiParams params = new ApiParams(TUYA_M_DEVICE_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, DeviceRespBean.class, listener);
    }

    /** The products (with schemas) of the ids, as the light layer asks for them. */
    public void getSchema(List<String> productIds, ResultListener<ArrayList<ProductBean>> listener) {
        ApiParams params = new ApiParams(TUYA_M_DEVICE_REF_INFO_LIST, "1.1");
        params.setSessionRequire(true);
        params.putPostData("productIds", productIds);
        asyncArrayList(params, ProductBean.class, listener);
    }

    /** One sub-device of a mesh or gateway: "tuya.m.device.get" with the mesh id to check. */
    public void getSubDev(String meshId, String devId, ResultListener<DeviceRespBean> listener) {
        ApiParams params = new ApiParams(TUYA_M_DEVICE_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("meshId", meshId);
        asyncRequest(params, DeviceRespBean.class, listener);
    }

    public void renameDevice(String devId, String name, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(TUYA_M_DEVICE_NAME_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("name", name);
        asyncRequest(params, Boolean.class, listener);
    }

    /** Takes a device out of its home ("tuya.m.device.remove", the name the BLE layer's ModuleBusiness uses). */
    public void removeDevice(String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(TUYA_M_DEVICE_REMOVE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequestBoolean(params, listener);
    }

    static <T> void notSupported(String what, ResultListener<T> listener) {
        if (listener != null) {
            listener.onFailure(new BusinessResponse(false, ERROR_NOT_SUPPORTED, what + " is not supported", null), null, what);
        }
    }
}
