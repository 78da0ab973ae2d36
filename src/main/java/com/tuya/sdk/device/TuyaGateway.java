// A gateway's handle in the device SDK: its sub-devices, loaded from the cloud through the device data manager.
// Sub-device change pushes are not delivered by this SDK, so a registered listener is not called.
package com.tuya.sdk.device;

import com.tuya.sdk.device.presenter.TuyaDeviceDataManager;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaGateway implements ITuyaGateway {

    private final String gwId;

    public TuyaGateway(String gwId) {
        this.gwId = gwId;
    }

    @Override
    public void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback) {
        TuyaDeviceDataManager.getInstance().getSubDevList(gwId, callback);
    }

    @Override
    public void registerSubDevListener(ISubDevListener listener) {
    }

    @Override
    public void unRegisterSubDevListener() {
    }

    @Override
    public void onDestroy() {
    }
}
