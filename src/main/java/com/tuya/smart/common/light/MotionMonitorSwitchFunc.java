// Old motion detection screen row (MotionMonitorModel): the camera's motion detection switch (motion_switch),
// shown when the camera has it; switching it sets the camera, whose report redraws the list.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorSwitchFunc extends BaseCameraFunc {

    public MotionMonitorSwitchFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        // This id also serves as the prefix that MotionMonitorModel.operateItem matches row ids
        // against, and the switch row below reuses it unchanged, so a tap routes back here.
        return "FuncMotionMonitorSwitch";
    }

    @Override
    public boolean isSupported() {
        // MotionMonitorModel only calls buildItems when this returns true, so the manager calls
        // there rely on this null check.
        return deviceManager != null && deviceManager.isMotionMonitorSupported();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // A spacer row comes before the switch, so this one setting contributes two items to the
        // list.
        items.add(new SpaceDisplayItem());
        items.add(PanelItemFactory.createNormalItem(getId(), context.getString(R.string.ipc_motion_detected_switch_settings),
                NormaItem.LOCATE.SINGLE, deviceManager.isMotionMonitorOpen()));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        // Only checked is used; id, type and handler are ignored. The row is not changed locally
        // and waits for the camera's report to be rebuilt.
        deviceManager.enableMotionMonitor(checked);
    }
}
