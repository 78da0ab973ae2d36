/*
 * Shows the camera's power mode as one display-only row in the settings list. isSupported decides
 * whether the row appears, buildItems reads the current mode each time the list is built, and
 * onOperate ignores taps.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Power entry that shows the camera's power mode (the power-mode data point); it is offered when the camera has
 * that point and is display only.
 */
public class PowerSaveFunc extends BaseCameraFunc {
    public PowerSaveFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public boolean isSupported() {
        // A missing device manager counts as unsupported.
        return deviceManager != null && deviceManager.isElectricModeSupported();
    }

    @Override
    public String getId() {
        return "FuncPowerSave";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_electric_power_save;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The mode can be any object. Null shows as empty text, otherwise its String.valueOf is
        // shown, so an Integer 1 shows as "1".
        Object mode = deviceManager.getElectricMode();
        items.add(PanelItemFactory.createCheckClickItem(getId(), context.getString(getTitleResId()),
                mode == null ? "" : String.valueOf(mode), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        return items;
    }

    /**
     * Left empty because the row only displays a value.
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
    }
}
