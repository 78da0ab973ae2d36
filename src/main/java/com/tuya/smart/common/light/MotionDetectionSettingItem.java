/*
 * Builds the settings row for camera motion detection: one item whose value text shows off, on, or
 * the current sensitivity level. The device manager passed in reports whether motion monitoring is
 * supported, switched on and has a sensitivity value. The row is offered only when the manager
 * reports support.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class MotionDetectionSettingItem extends AbstractCameraFunc2 {

    public ITuyaMqttCameraDeviceManager manager;

    public MotionDetectionSettingItem(int dataId, ITuyaMqttCameraDeviceManager manager) {
        super(dataId);
        this.manager = manager;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        // The two arrays are index-aligned: position 0 is high, 1 is middle and 2 is low, so a
        // match on modes[i] picks the label sensitivity[i].
        int[] sensitivity = {R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low};
        MotionMonitorSensitivityMode[] modes = {MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW};
        String res = null;
        if (manager.isMotionMonitorOpen()) {
            if (manager.isMotionSensitivitySupported()) {

                String value = (String) manager.getMotionSensitivity();
                // Scans from LOW back to HIGH and takes the first mode whose dp value ends with
                // the device value. If none matches, res stays null and the row shows no value
                // text.
                for (int i = modes.length - 1; i >= 0; i--) {
                    if (modes[i].getDpValue().endsWith(value)) {
                        res = context.getString(sensitivity[i]);
                        break;
                    }
                }

            } else {
                // When sensitivity is not supported, the row shows a plain on status.
                res = context.getString(R.string.ipc_settings_status_on);
            }
        } else {
            res = context.getString(R.string.ipc_settings_status_off);
        }
        List<IDisplayableItem> items = new ArrayList<>();
        // The list always holds a single item, built with this function's id and title.
        items.add(PanelItemFactory.createButtonMessageItem(getId(), context.getString(getTitleResId()),
                res, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_motion_settings;
    }

    @Override
    public boolean isSupported() {
        return manager.isMotionMonitorSupported();
    }
}
