// Model of a camera's basic-functions screen (C10, CameraSettingPresenter3): the rows of talk mode, anti-flicker
// and PTZ calibration; a tapped row goes to its func, which posts the screen to open (121 talk mode, 123
// anti-flicker) or the calibration question (2093); release starts the calibration and the camera's answer posts
// 120 (done) or 119 (failed).
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraFuncModel;

import java.util.List;

public class CameraFuncModel extends FuncListCameraModel implements ICameraFuncModel {

    public CameraFuncModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler, 112);
        // Talk mode is offered as in the older settings model: when the camera reported two talk modes.
        if (deviceBean != null && !"TOSEECamera".equals(deviceBean.getUiName())
                && new IpcConfigStore(context, devId).getInt("callmode_count", -1) == 2) {
            funcs.add(new TalkModeFunc2(121, devId));
        }
        funcs.add(new AntiFlickerItem(deviceManager, 123));
        funcs.add(new CalibrationFunc(deviceManager));
    }

    @Override
    public ICameraFunc findFuncById(String id) {
        for (ICameraFunc func : funcs) {
            if (func.getId().equals(id)) {
                return func;
            }
        }
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        return buildRows();
    }

    /** Starts the PTZ calibration that the user confirmed. */
    @Override
    public void release() {
        deviceManager.startCalibration();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        if (model != null && model.getAction() == CameraNotifyModel.ACTION.CALIBRATION
                && model.getIdentityCode() == System.identityHashCode(this)) {
            if (model.getStatus() == 1) {
                resultSuccess(120, null);
            } else {
                resultError(119, "", "");
            }
            return;
        }
        super.onEventMainThread(model);
    }
}
