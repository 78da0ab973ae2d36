/*
 * Setting row for the SD card that shows only while the camera is online and reports a card status
 * other than 5.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;

public class SdCardSettingItem extends BaseSettingItem {
    public ITuyaMqttCameraDeviceManager deviceManager;

    public SdCardSettingItem(int id, ITuyaMqttCameraDeviceManager deviceManager) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isVisible() {
        //如果是没有TF卡，就不显示
        boolean isOnline = deviceManager.isOnline();
        boolean isInsertSdCard = false;
        // An offline device, or a status that is null or not an Integer, leaves the row hidden.
        if (isOnline) {
            Object tfCardStatus = deviceManager.getSdCardStatus();
            // 5 对应不插TF卡
            if (tfCardStatus instanceof Integer && ((int) tfCardStatus) != 5) {
                isInsertSdCard = true;
            }
        }

        return isInsertSdCard;
    }

    @Override
    public int getTitleRes() {
        return R.string.ipc_sdcard_settings;
    }
}
