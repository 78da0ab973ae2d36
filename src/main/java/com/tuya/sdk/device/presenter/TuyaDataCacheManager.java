/*
 * Declares the contract a device data loader must fill in: single-device, group, sub-device and
 * schema lookups that answer through ITuyaDataCallback. The only shared logic wraps a single
 * DeviceRespBean into the list form of getSchemaBean and unwraps the answer, so subclasses
 * implement just the list version.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads device and group data from the server into the caches. Subclasses send the requests;
 * this base turns the single-device schema call into the list call.
 */
public abstract class TuyaDataCacheManager implements ITuyaDeviceDataCacheManager {

    @Override
    public abstract void getDevice(String devId, ITuyaDataCallback<DeviceBean> callback);

    public abstract void getGroup(Long groupId, ITuyaDataCallback<GroupBean> callback);

    public abstract void getGroupSchemaBean(List<GroupRespBean> groupRespBeans, ITuyaDataCallback<List<GroupBean>> callback);

    public abstract void getSchemaBean(List<DeviceRespBean> deviceRespBeans, ITuyaDataCallback<List<DeviceBean>> callback);

    public abstract void getSubDev(String meshId, String devId, ITuyaDataCallback<DeviceBean> callback);

    public abstract void queryGroupDeviceList(GroupBean groupBean, ITuyaDataCallback callback);

    /** Loads the schema of one device and answers with its DeviceBean. */
    public void getSchemaBean(DeviceRespBean deviceRespBean, final ITuyaDataCallback<DeviceBean> callback) {
        List<DeviceRespBean> list = new ArrayList<>();
        list.add(deviceRespBean);
        // Delegates to the subclass's list overload, so single and batch schema loads share one
        // request path.
        getSchemaBean(list, new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                if (callback != null) {
                    // An empty or null result becomes onSuccess(null), not an error, and if
                    // several beans come back only the first is passed on.
                    callback.onSuccess(result == null || result.isEmpty() ? null : result.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Does nothing here; subclasses that hold resources can override it.
     */
    public void onDestroy() {
    }
}
