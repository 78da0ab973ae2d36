/*
 * Presents the camera work-mode setting list. A user's choice arrives as message 1000; the
 * presenter applies it through the model and remembers the requested mode. The model's reply
 * arrives as message 1001; the presenter then refreshes the list and compares the reported mode
 * with the request, and a mismatch shows a failure dialog about low battery. The model posts to
 * this presenter's handler and is registered with it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.model.ICameraWorkModeModel;
import com.tuya.smart.utils.DialogUtil;

public class CameraWorkModePresenter extends BaseHandlerPresenter {
    public IBaseListView view;
    public Context context;
    public ICameraWorkModeModel model;
    public String lastMode;

    public CameraWorkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        this.context = context;
        // The model is given mHandler, so its replies come back through handleMessage.
        model = new CameraWorkModeModel(context, mHandler, devId);
        registerModel(model);
        this.view.updateSettingList(model.getDisplayItems());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                onModeChecked(msg);
                break;
            case 1000:
                onModeSet(msg);
                break;
            default:
                break;
        }
        // The base handling still runs after the local cases.
        return super.handleMessage(msg);
    }

    public final void onModeSet(Message msg) {
        String mode = (String) msg.obj;
        view.showLoading();
        // Stored before the request so that onModeChecked can compare the device's answer with it.
        lastMode = mode;
        // Only the two known dp values send a request. Any other value stores lastMode and shows
        // loading without calling the model.
        if (mode.equals(CameraWorkMode.LOW_POWER.getDpValue())) {
            model.setWorkMode(CameraWorkMode.LOW_POWER);
        } else if (mode.equals(CameraWorkMode.CONTINUOUS.getDpValue())) {
            model.setWorkMode(CameraWorkMode.CONTINUOUS);
        }
    }

    public final void onModeChecked(Message msg) {
        view.hideLoading();
        view.updateSettingList(model.getDisplayItems());
        Result result = (Result) msg.obj;
        String workMode = (String) result.obj;
        // The device did not switch to the requested mode
        if (!workMode.equals(lastMode)) {
            DialogUtil.showMessageDialog(context, context.getString(R.string.fail), context.getString(R.string.ipc_settings_camera_mode_low_battery));
        }
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public void checkMode(String mode, boolean isChecked) {
        view.showLoading();
        model.operateFunc(mode, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
