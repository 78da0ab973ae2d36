/*
 * Builds the settings-panel row for motion tracking. The row shows the current on/off state read
 * from the device manager. The item reports itself supported only when the device manager says the
 * device supports motion tracking.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class MotionTrackingSettingItem extends AbstractCameraFunc2 {
    /**
     * The manager is queried on every buildItems and isSupported call, so the row shows the state
     * at the moment it is built.
     */
    public ITuyaMqttCameraDeviceManager deviceManager;

    public MotionTrackingSettingItem(int id, ITuyaMqttCameraDeviceManager deviceManager) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        String status;
        if (deviceManager.isMotionTrackingOpen()) {
            status = context.getString(R.string.ipc_settings_status_on);
        } else {
            status = context.getString(R.string.ipc_settings_status_off);
        }
        // Always yields exactly one middle-positioned row with no check mark; a state change shows
        // only after the items are rebuilt.
        NormaItem normaItem = PanelItemFactory.createButtonMessageItem(getId(), context.getString(getTitleResId()), status, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(normaItem);
        return list;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_motion_tracking_settings;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportMotionTracking();
    }
}
