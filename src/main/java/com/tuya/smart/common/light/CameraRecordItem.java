// Detection settings row (CameraDetectSettingsModel, motion section, message 1682): the motion sensitivity entry while motion detection is on, showing the camera's sensitivity; a tap posts the message that opens the motion sensitivity screen.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class CameraRecordItem extends AbstractCameraFunc {

    /**
     * The message a tap posts; public and set to 1682 by the constructor, so a caller can change
     * it before the row is tapped.
     */
    public int messageWhat;

    public CameraRecordItem(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
        this.messageWhat = 1682;
    }

    @Override
    public String getId() {
        return "FuncMotionSensitivity";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_motion_sensitivity_settings;
    }

    @Override
    public boolean isSupported() {
        // Both must hold: the camera supports motion sensitivity and motion detection is currently
        // on, so the row is left out whenever motion detection is off.
        return deviceManager.isMotionSensitivitySupported() && deviceManager.isMotionMonitorOpen();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The value shown is the camera's sensitivity number turned to text as is, so 2 shows "2";
        // the row has no check mark.
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), String.valueOf(deviceManager.getMotionSensitivity()),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        // Any operate type posts the same empty message; the sensitivity itself is not changed
        // here, only the screen that sets it is opened.
        handler.sendEmptyMessage(messageWhat);
    }
}
