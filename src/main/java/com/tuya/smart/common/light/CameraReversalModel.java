/*
 * Keeps a single row func, CameraFlipSettingProvider, in the shared func list and hands display
 * and operate calls to FuncListCameraModel's buildRows and operateRow.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.ipc.panelmore.model.ICameraReversalModel;
import java.util.List;

/** Picture flip setting of a camera: a row tap posts 1000 with the chosen mode, setFlipMode sends it, and the device's answer posts 1001. */
public class CameraReversalModel extends FuncListCameraModel implements ICameraReversalModel {

    public CameraReversalModel(Context context, SafeHandler handler, String devId) {
        // 1001 goes to the base as the message for the camera's answer, while 1000 is what the row
        // posts on a tap.
        super(context, devId, handler, 1001);
        funcs.add(new CameraFlipSettingProvider(deviceManager, 1000));
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        return buildRows();
    }

    @Override
    public void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        operateRow(id, type, checked);
    }

    @Override
    public void setFlipMode(CameraFlipMode mode) {
        // A null mode or missing manager is ignored and nothing is sent to the camera.
        if (deviceManager != null && mode != null) {
            deviceManager.setFlipMode(mode);
        }
    }
}
