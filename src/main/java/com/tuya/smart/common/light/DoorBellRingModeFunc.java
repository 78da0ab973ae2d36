/*
 * Supplies one settings-panel entry whose only row is a label with the ring-mode title. The entry
 * is offered whenever a camera manager was given, and operating it does nothing.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

/** Old settings entry of the doorbell's ring: a title row telling that a ring is matched. It has no action. */
public class DoorBellRingModeFunc implements ICameraFunc {

    private final ITuyaMqttCameraDeviceManager cameraManager;

    public DoorBellRingModeFunc(ITuyaMqttCameraDeviceManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingMode";
    }

    @Override
    public boolean isSupported() {
        // Support depends only on a manager being present; no device capability is queried.
        return cameraManager != null;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_ring;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The label row reuses the entry's id, so this entry has exactly one row.
        items.add(PanelItemFactory.createLabelItem(getId(), context.getString(getTitleResId())));
        return items;
    }

    /**
     * Left empty: taps on the label are ignored.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
    }
}
