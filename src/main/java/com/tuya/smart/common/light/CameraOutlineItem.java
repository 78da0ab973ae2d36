// Detection settings row (CameraDetectSettingsModel, sound section): the baby cry detection switch, reported as CRY_SOUND.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a switch toggle reaches the camera; other operate types are ignored.
 */
public class CameraOutlineItem extends AbstractCameraFunc {

    public CameraOutlineItem(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        return "FuncCryDetect";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_cry_detection_switch;
    }

    @Override
    public boolean isSupported() {
        // The row is offered only when the camera manager reports cry detection support.
        return deviceManager.isSupportCryDetect();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // One switch row in the middle of its section, its state read from the camera's current
        // cry detection value each time the rows are built.
        items.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE,
                deviceManager.isCryDetectOn()));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        // The checked value is the switch's new position and goes to the camera as is; this method
        // does not redraw the row.
        if (type == OPERATE_TYPE.SWITCH) {
            deviceManager.setCryDetect(checked);
        }
    }
}
