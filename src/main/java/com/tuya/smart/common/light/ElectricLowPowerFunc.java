/*
 * Adds one row to the camera panel for the low-power setting. isSupported is true only when a
 * device manager exists and reports low-power support. The row is a check-click item titled with
 * the low-power string and shows the manager's electric level with a percent sign at its end, and
 * onOperate ignores every operation.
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
 * Power entry that shows the battery level below which the camera warns of low power (the low-power data point,
 * in percent); the screen lets the user pick another level.
 */
public class ElectricLowPowerFunc extends BaseCameraFunc {
    public ElectricLowPowerFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public boolean isSupported() {
        // A null manager counts as unsupported instead of failing.
        return deviceManager != null && deviceManager.isSupportLowPower();
    }

    @Override
    public String getId() {
        // Also passed as the id of the item built in buildItems.
        return "FuncElectricLowPower";
    }

    @Override
    public int getTitleResId() {
        return R.string.low_power;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The value text is deviceManager.getElectricLevel() followed by %, e.g. a level of 20
        // shows as 20%.
        items.add(PanelItemFactory.createCheckClickItem(getId(), context.getString(getTitleResId()),
                deviceManager.getElectricLevel() + "%", NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
    }
}
