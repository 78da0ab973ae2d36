/*
 * Presenter that connects a list view to the motion-alarm interval model. The constructor builds
 * the model with the base presenter's handler, registers it, and fills the list right away.
 * startCheck shows a loading state and asks the model for a CHECK operation. Message 1203 clears
 * the loading state and refreshes the list from the model.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.model.ICameraMotionAlarmInterValModel;

public class MotionAlarmIntervalPresenter extends BaseCameraPresenter {

    public ICameraMotionAlarmInterValModel model;
    public IBaseListView view;

    public MotionAlarmIntervalPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.view = view;
        this.model = new MotionAlarmIntervalModel (context, devId, mHandler);
        registerModel(model);
        this.view.updateSettingList(model.getSettingList());
    }

    public void startCheck(String devId, boolean valuation) {
        view.showLoading();
        model.operate(devId, ICameraFunc.OPERATE_TYPE.CHECK, valuation);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // When a 1203 message reaches this presenter, the loading indicator is hidden and the
            // list is redrawn from the model's current settings.
            case 1203:
                view.hideLoading();
                view.updateSettingList(model.getSettingList());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }
}
