/*
 * Sends DPS over the local network when the device model allows intranet control. A LAN failure
 * retries over the internet path instead of passing to the next pipeline.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaLanCommPipeline extends TuyaCommPipeline {

    public TuyaLanCommPipeline(String devId, DevModel devModel) {
        super(devId, devModel);
    }

    @Override
    public String getTag() {
        return CommunicationEnum.LAN.name();
    }

    @Override
    public boolean isReady() {
        // devModel must be non-null here, unlike the HTTP link's check.
        return devModel.isIntranetControl();
    }

    @Override
    public void sendDps(final String dps, final IResultCallback callback) {
        devModel.intranetControl(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The LAN error is not reported; the callback gets the outcome of the internet
                // attempt.
                devModel.sendByInternet(dps, callback);
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
