/*
 * Exposes a camera's human-shape filter as a single settings switch. buildItems reads the current
 * on/off state from the device manager, isSupported reports whether the device offers the feature,
 * and onOperate sends the user's toggle back to the device.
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

public class HumanoidFilterFunc extends AbstractCameraFunc {

    public HumanoidFilterFunc(ITuyaMqttCameraDeviceManager device) {
        super(device);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        boolean on = deviceManager.isHumanFilterOpen();
        List<IDisplayableItem> items = new ArrayList<>();
        // Builds one switch, placed in the middle position, titled from getTitleResId and checked
        // according to the device's current state.
        items.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE, on));
        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_humanoid_filter_settings;
    }

    @Override
    public boolean isSupported() {
        // Some devices need an extra precondition besides humanoid filter support
        if (deviceManager.hasHumanFilterPrecondition()) {
            // When the device declares a precondition, both that precondition and filter support
            // must hold; otherwise filter support alone decides.
            return deviceManager.isHumanFilterPreconditionMet() && deviceManager.isSupportHumanFilter();
        }
        return deviceManager.isSupportHumanFilter();
    }

    @Override
    public void onOperate(String modelUuid, ICameraFunc.OPERATE_TYPE type, boolean on, Handler handler) {
        // Only the on flag is used; modelUuid, type and handler are ignored.
        deviceManager.enableHumanFilter(on);
    }

    @Override
    public String getId() {
        return "FuncHumanFliter";
    }
}
