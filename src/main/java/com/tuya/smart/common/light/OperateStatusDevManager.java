/*
 * Ties one SDK device instance to a DeviceBean so that device status reaches this delegate and
 * commands go out through it. The constructor creates the device from the bean's id and then
 * registers this object as its listener. publishDps passes data points on unchanged, and onDestroy
 * unregisters the listener before destroying the instance.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class OperateStatusDevManager extends DeviceStatusDelegate {
    public static final String TAG = "OperateAndStatusDevManager";
    public ITuyaDevice mTuyaDevice;

    public OperateStatusDevManager(DeviceBean deviceBean, OnDeviceStatusListener onDeviceStatusListener) {
        super(deviceBean, onDeviceStatusListener);
        this.mTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceBean.getDevId());
        // register uses mTuyaDevice, so it has to run after the assignment above.
        register(deviceBean);
    }

    @Override
    public void onDestroy() {
        this.mTuyaDevice.unRegisterDevListener();
        this.mTuyaDevice.onDestroy();
    }

    @Override
    public void publishDps(String dpsGW, IResultCallback cb) {
        this.mTuyaDevice.publishDps(dpsGW, cb);
    }

    @Override
    public void register(DeviceBean deviceBean) {
        this.mTuyaDevice.registerDevListener(this);
    }
}
