package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.ipc.panelmore.model.ICameraWorkModeModel;
import java.util.List;

/** Work mode setting of a battery camera: a row tap posts 1000 with the chosen mode, setWorkMode sends it, and the device's answer posts 1001 with the mode it took. */
public class CameraWorkModeModel extends FuncListCameraModel implements ICameraWorkModeModel {

    public CameraWorkModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler, 1001);
        funcs.add(new CameraModeSwitchFunc(deviceManager));
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        return buildRows();
    }

    @Override
    public void operateFunc(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        operateRow(id, type, checked);
    }

    @Override
    public void setWorkMode(CameraWorkMode mode) {
        if (deviceManager != null && mode != null) {
            deviceManager.setWorkMode(mode);
        }
    }
}
