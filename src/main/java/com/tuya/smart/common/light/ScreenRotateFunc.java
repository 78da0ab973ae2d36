/*
 * Builds a single switch row for the camera settings list and writes the flip mode back when that
 * switch is toggled. isSupported ties the row to the device manager reporting flip support.
 * buildItems reads the current flip mode to set the switch state, and onOperate sends the new mode
 * through the same manager.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings entry with one switch that turns the camera's picture by 180 degrees (the flip data point's rotate180
 * value; off sets it back to close).
 */
public class ScreenRotateFunc extends BaseCameraFunc2 {
    public ITuyaMqttCameraDeviceManager deviceManager;

    public ScreenRotateFunc(int messageCode, ITuyaMqttCameraDeviceManager deviceManager) {
        super(messageCode);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        // A null manager counts as unsupported.
        return deviceManager != null && deviceManager.isSupportFlip();
    }

    @Override
    public String getId() {
        // This id also names the switch item; onOperate does not check the id it receives.
        return "FuncScreenRotate";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_flip_rotate;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The switch shows on only when the flip mode, as a string, equals the ROTATE180 data
        // point value. Any other mode shows it off.
        items.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.SINGLE,
                CameraFlipMode.ROTATE180.getDpValue().equals(String.valueOf(deviceManager.getFlipMode()))));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            // Only switch operations act. Unchecking always writes CLOSE, not whatever mode was
            // set before.
            deviceManager.setFlipMode(checked ? CameraFlipMode.ROTATE180 : CameraFlipMode.CLOSE);
        }
    }
}
