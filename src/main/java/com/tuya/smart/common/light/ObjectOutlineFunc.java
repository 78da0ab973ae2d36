// Detection settings row (CameraDetectSettingsModel, motion section): the switch that outlines moving objects in the camera's picture, reported as OBJECT_OUTLINE.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class ObjectOutlineFunc extends AbstractCameraFunc {

    public ObjectOutlineFunc(ITuyaMqttCameraDeviceManager deviceManager, String devId) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        // This id is given to the switch item in buildItems.
        return "FuncObjectOutline";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_object_outline_switch;
    }

    @Override
    public boolean isSupported() {
        // Support for the row follows the device manager's object outline capability flag.
        return deviceManager.isSupportObjectOutline();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // One switch row in the MIDDLE position; its initial state is the device manager's object
        // outline value at build time.
        items.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE,
                deviceManager.isObjectOutlineOn()));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        // The id is not compared, so every SWITCH operation that reaches this function sets the
        // outline to the checked state; other operation types are ignored.
        if (type == OPERATE_TYPE.SWITCH) {
            deviceManager.setObjectOutline(checked);
        }
    }
}
