/*
 * Drives a camera night-mode settings list: the model gets this presenter's handler, so what it
 * posts comes back through handleMessage. Message 1000 turns a mode code into a model call, and
 * 1001 hides loading and redraws the list from the model's items.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.ipc.panelmore.model.ICameraNightModeModel;

public class CameraNightModePresenter extends BaseCameraPresenter {

    public IBaseListView view;
    public ICameraNightModeModel model;

    public CameraNightModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        // The model is given the inherited handler, so messages it posts there arrive in
        // handleMessage below.
        model = new CameraNightModeModel(context, mHandler, devId);
        registerModel(model);
        this.view.updateSettingList(model.getDisplayItems());
    }

    public void setSettingChecked(String item, boolean isChecked) {
        view.showLoading();
        model.handleOperate(item, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    public final void handleModeSelected(Message msg) {
        NightStatusMode mode = null;
        // msg.obj must be an Integer: 0, 1 and 2 pick AUTO, CLOSE and OPEN; any other code leaves
        // mode null, so nothing is sent and no loading is shown.
        int modeCode = (Integer) msg.obj;
        switch (modeCode) {
            case 0:
                mode = NightStatusMode.AUTO;
                break;
            case 1:
                mode = NightStatusMode.CLOSE;
                break;
            case 2:
                mode = NightStatusMode.OPEN;
                break;
        }
        if (mode != null) {
            view.showLoading();
            model.setNightMode(mode);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                view.hideLoading();
                view.updateSettingList(model.getDisplayItems());
                break;
            case 1000:
                handleModeSelected(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) (model)).onDestroy();
        super.onDestroy();
    }

}
