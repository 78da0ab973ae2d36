/*
 * SIG mesh link that is never ready, so publishDps always hands the command to the next pipeline,
 * or fails with 11005 if it is last.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaSigMeshCommPipeline extends TuyaCommPipeline {
    public TuyaSigMeshCommPipeline(String devId, DevModel devModel) {
        super(devId, devModel);
    }

    @Override
    public String getTag() {
        return CommunicationEnum.SIGMESH.name();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void sendDps(String dps, IResultCallback callback) {
        // Never reached: isReady() always returns false
    }
}
