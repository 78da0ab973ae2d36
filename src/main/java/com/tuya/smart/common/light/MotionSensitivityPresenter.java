/*
 * Connects a camera motion-sensitivity settings list to its model: a check shows loading and asks
 * the model to operate, and when message 1203 arrives on the presenter's handler the loading
 * indicator is hidden and the list is rebuilt from the model's items. The first list is shown from
 * the constructor.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraMotionSensitivityModel;

public class MotionSensitivityPresenter extends BaseCameraPresenter {
    public ICameraMotionSensitivityModel model;
    public IBaseListView view;

    public MotionSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        // The model gets mHandler so its results come back through handleMessage.
        this.model = new MotionSensitivityModel(context, devId, mHandler);
        registerModel(model);
        this.view.updateSettingList(model.getDisplayItems());
    }

    public void checkMotionSensitivity(String item, boolean isOpen) {
        view.showLoading();
        model.handleOperate(item, ICameraFunc.OPERATE_TYPE.CHECK, isOpen);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1203:
                view.hideLoading();
                view.updateSettingList(model.getDisplayItems());
                break;
            default:
                break;
        }
        // Every message, handled or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        // The model is destroyed before the base presenter is torn down.
        super.onDestroy();
    }
}
