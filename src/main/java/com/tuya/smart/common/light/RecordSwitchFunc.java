/*
 * Shows one switch row for the camera's recording and writes the user's toggle back to the camera.
 * isSupported decides whether the row appears, buildItems reads the current state, and onOperate
 * sends a change.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage settings entry with one switch for the camera's recording (the record switch data point); it is shown
 * when the camera has that point.
 */
public class RecordSwitchFunc extends AbstractCameraFunc {
    public RecordSwitchFunc(ITuyaMqttCameraDeviceManager cameraDeviceManager) {
        super(cameraDeviceManager);
    }

    @Override
    public boolean isSupported() {
        // A missing device manager counts as unsupported.
        return deviceManager != null && deviceManager.isSupportRecordSwitch();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The switch state is read each time the list is built, so a rebuilt list shows the latest
        // value.
        items.add(ItemBuilder.buildSwitchItem(getId(), context.getString(R.string.ipc_sdcard_record_switch),
                NormaItem.LOCATE.SINGLE, deviceManager.isRecordSwitchOn()));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        // Only switch toggles are acted on. checked is the new state, so turning the switch off
        // sends false.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            deviceManager.setRecordSwitch(checked);
        }
    }

    @Override
    public String getId() {
        // Passed to buildItems as the row's id. onOperate does not compare the id it receives.
        return "FuncRecordSwitch";
    }
}
