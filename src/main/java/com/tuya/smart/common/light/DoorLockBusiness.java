/*
 * Wraps the server calls that link door locks to a source device: listing bindable and bound
 * locks, binding, unbinding and remote unlocking. Each method builds version 1.0 API parameters,
 * adds the device ids as post data and sends an asynchronous request. The result goes to the given
 * listener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.ArrayList;

public class DoorLockBusiness extends Business {

    public void getBindableLocks(String devId, ResultListener<ArrayList<DoorLockBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.bindable.lock.list", "1.0");
        apiParams.putPostData("srcDevId", devId);
        // The response is parsed into a list of DoorLockBean.
        asyncArrayList(apiParams, DoorLockBean.class, resultListener);
    }

    public void unbindLock(String srcDevId, String targetDevIds, ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.unbind", "1.0");
        apiParams.putPostData("srcDevId", srcDevId);
        // targetDevIds is sent as one string exactly as given; nothing here splits or joins it.
        apiParams.putPostData("targetDevIds", targetDevIds);
        asyncRequestBoolean(apiParams, resultListener);
    }

    public void getBoundLocks(String devId, ResultListener<ArrayList<DoorLockBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.bound.lock.list", "1.0");
        apiParams.putPostData("srcDevId", devId);
        asyncArrayList(apiParams, DoorLockBean.class, resultListener);
    }

    public void bindLock(String srcDevId, String targetDevIds, ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.bind", "1.0");
        apiParams.putPostData("srcDevId", srcDevId);
        apiParams.putPostData("targetDevIds", targetDevIds);
        asyncRequestBoolean(apiParams, resultListener);
    }

    public void unlockRemoteHost(String srcDevId, String destDevId, ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.lock.remote.host.unlock", "1.0");
        apiParams.putPostData("srcDevId", srcDevId);
        apiParams.putPostData("destDevId", destDevId);
        // Uses the generic request path with Boolean as the result type, rather than the boolean
        // helper used by bind and unbind.
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

}
