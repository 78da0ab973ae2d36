/*
 * Sends DPS through the device model's internet path, and is ready only when the phone has a
 * network and the device is online in the cloud.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaMqttCommPipeline extends TuyaCommPipeline {
    public TuyaMqttCommPipeline(String devId, DevModel devModel) {
        super(devId, devModel);
    }

    @Override
    public String getTag() {
        return CommunicationEnum.MQTT.name();
    }

    @Override
    public boolean isReady() {
        // Both must hold; for example, with the network up but the device offline in the cloud,
        // the command goes to the next link.
        return NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext()) && devModel.isCloudOnline();
    }

    @Override
    public void sendDps(String dps, IResultCallback callback) {
        devModel.sendByInternet(dps, callback);
    }
}
