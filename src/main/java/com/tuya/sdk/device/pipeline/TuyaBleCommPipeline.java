/*
 * Sends DPS commands through the BLE plugin when that plugin reports the device as locally online
 * over Bluetooth.
 */
package com.tuya.sdk.device.pipeline;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.presenter.DevModel;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaBleCommPipeline extends TuyaCommPipeline {

    public TuyaBleCommPipeline(String devId, DevModel devModel) {
        super(devId, devModel);
    }

    @Override
    public String getTag() {
        return CommunicationEnum.BLE.name();
    }

    @Override
    public boolean isReady() {
        // Not ready if the plugin is absent or the device is not locally online, so the base chain
        // moves on to the next pipeline.
        ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        return iTuyaBlePlugin != null && iTuyaBlePlugin.getTuyaBleManager().isBleLocalOnline(mDevId);
    }

    @Override
    public void sendDps(String dps, IResultCallback iResultCallback) {
        ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
        // If the plugin is gone between the readiness check and the send, nothing is sent and the
        // callback is never called.
        if (iTuyaBlePlugin != null) {
            iTuyaBlePlugin.getTuyaBleManager().publishDps(mDevId, dps, iResultCallback);
        }
    }
}
