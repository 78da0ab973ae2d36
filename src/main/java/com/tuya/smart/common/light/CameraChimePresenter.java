/*
 * Presenter for a camera's chime settings list: the constructor builds the model with this
 * presenter's handler and fills the view at once, a check toggle shows loading and is sent to the
 * model, and every handled message hides loading, with message 1203 reloading the list from the
 * model.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraChimeModel;

public class CameraChimePresenter extends BaseCameraPresenter {
    public IBaseListView view;
    public ICameraChimeModel model;

    public CameraChimePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        model = new CameraChimeModel(context, mHandler, devId);
        registerModel(model);
        this.view.updateSettingList(model.getSettingList());
    }

    public void updateCheckState(String ssId, boolean isCheck) {
        view.showLoading();
        model.operate(ssId, ICameraFunc.OPERATE_TYPE.CHECK, isCheck);
    }

    @Override
    public boolean handleMessage(Message msg) {
        view.hideLoading();
        switch (msg.what) {
            case 1203:
                view.updateSettingList(model.getSettingList());
                break;
        }
        return super.handleMessage(msg);
    }
}
