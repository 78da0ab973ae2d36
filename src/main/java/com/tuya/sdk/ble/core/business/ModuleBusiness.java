// Device calls the BLE controller needs from the device layer: load a device from the cloud
// ("tuya.m.device.get"), the cached bean of a device, and remove a device from the cloud
// ("tuya.m.device.remove", a plain name: the project names no removal API).
package com.tuya.sdk.ble.core.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared through INSTANCE. The loaded map caches beans fetched by queryDev, so getDeviceBean can
 * answer for devices the home data manager lacks, and removeDevice drops them again.
 */
public class ModuleBusiness {
    public static final ModuleBusiness INSTANCE = new ModuleBusiness();
    public static final String API_DEVICE_GET = "tuya.m.device.get";
    public static final String API_DEVICE_REMOVE = "tuya.m.device.remove";

    /**
     * One Business instance serves every request made here.
     */
    private final Business business = new Business();
    private final Map<String, DeviceBean> loaded = new ConcurrentHashMap<>();

    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        ApiParams params = new ApiParams(API_DEVICE_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        business.asyncRequest(params, DeviceBean.class, new Business.ResultListener<DeviceBean>() {
            @Override
            public void onFailure(BusinessResponse response, DeviceBean bean, String apiName) {
                // A failure passes on the response's error code and message. When the callback is
                // null, the result is dropped.
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, DeviceBean bean, String apiName) {
                // Only a non-null bean for a non-null devId is cached, and a later query replaces
                // the earlier bean. The callback still receives the bean even when it is null.
                if (bean != null && devId != null) loaded.put(devId, bean);
                if (callback != null) callback.onSuccess(bean);
            }
        });
    }

    /** The device layer's bean of the device, else the one queryDev last loaded, else null. */
    public DeviceBean getDeviceBean(String devId) {
        if (devId == null) return null;
        // The home data manager is asked first, so its bean wins over the cached one when a device
        // is in both.
        ITuyaHomeDataManager data = TuyaHomeSdk.getDataInstance();
        DeviceBean bean = data == null ? null : data.getDeviceBean(devId);
        // A device loaded by queryDev but absent from the home data yields the cached bean. A
        // device unknown to both yields null.
        return bean != null ? bean : loaded.get(devId);
    }

    /**
     * Reports only success or failure. The Boolean in the answer is not passed to the callback.
     */
    public void removeDevice(String devId, IResultCallback callback) {
        ApiParams params = new ApiParams(API_DEVICE_REMOVE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                // The cached bean is dropped only on success, so after a failed removal
                // getDeviceBean can still return it.
                loaded.remove(devId);
                if (callback != null) callback.onSuccess();
            }
        });
    }
}
