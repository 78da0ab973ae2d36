/*
 * Builds the settings row for the camera's microphone sensitivity. The manager's current value is
 * matched against the dp values of the LOW, MIDDLE and HIGH modes to choose a localized status
 * label. The row is reported as supported only when a manager exists and says it supports the
 * feature.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.MicSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class MicSensitivityItem extends BaseCameraFunc2 {
    public ITuyaMqttCameraDeviceManager deviceManager;

    public MicSensitivityItem(int id, ITuyaMqttCameraDeviceManager mgr) {
        super(id);
        deviceManager = mgr;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        // Without a manager the item yields an empty list rather than a row.
        if (deviceManager == null) return new ArrayList<>();
        String status = "";
        // String concatenation turns the value into text so it can be compared with the modes' dp
        // values. A value matching none of the three leaves the status blank.
        String micSensitivity = "" + deviceManager.getMicSensitivity();
        if ((MicSensitivityMode.LOW.getDpValue()).equals(micSensitivity)) {
            status = context.getString(R.string.ipc_settings_status_low);
        } else if ((MicSensitivityMode.MIDDLE.getDpValue()).equals(micSensitivity)) {
            status = context.getString(R.string.ipc_settings_status_mid);
        } else if ((MicSensitivityMode.HIGH.getDpValue()).equals(micSensitivity)) {
            status = context.getString(R.string.ipc_settings_status_high);
        }
        List<IDisplayableItem> items = new ArrayList<>();
        // Exactly one row is produced, carrying this item's id, its title, the status text and no
        // check state.
        items.add(ItemBuilder.buildButtonMessageItem(
                getId(), context.getString(getTitleResId()), status,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
        ));
        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_device_mic_sensitivity;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSupportMicSensitivity();
    }

}
