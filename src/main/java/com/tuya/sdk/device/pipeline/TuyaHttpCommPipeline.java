/*
 * Sends DPS through the device model's cloud API call; it is ready whenever a DevModel exists,
 * regardless of network state.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaHttpCommPipeline extends TuyaCommPipeline {

    public TuyaHttpCommPipeline(String devId, DevModel devModel) {
        super(devId, devModel);
    }

    @Override
    public String getTag() {
        return CommunicationEnum.HTTP.name();
    }

    @Override
    public boolean isReady() {
        return devModel != null;
    }

    @Override
    public void sendDps(String dps, IResultCallback callback) {
        // Relies on isReady having confirmed devModel is non-null.
        devModel.sendDpsByApi(mDevId, dps, callback);
    }
}
