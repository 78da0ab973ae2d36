/*
 * Presents a camera's ONVIF settings list. A model built on the shared handler supplies the
 * display items, carries out switch and click operations, and posts messages back. Message 1
 * refreshes the list from the model, and message 1411 opens the ONVIF password-change screen for
 * the model's device.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifModel;

public class CameraOnvifPresenter2 extends BaseHandlerPresenter {
    public Context context;
    public IBaseListView view;
    public ICameraOnvifModel model;

    public CameraOnvifPresenter2(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        // The model object is a CameraOnvifPresenter used through ICameraOnvifModel; it gets this
        // presenter's mHandler and is then registered with the base class.
        model = new CameraOnvifPresenter(context, devId, mHandler);
        registerModel(model);
        // The list is filled once here; later refreshes come only through message 1.
        this.view.updateSettingList(model.getDisplayItems());
    }

    public void updateSwitch(String code, boolean isChecked) {
        // isChecked carries the new switch state, while onOperateClick passes false because a
        // click has no state.
        model.operate(code, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1411:
                view.gotoActivity(CameraOnvifChangePwdActivity.gotoOnvifChangePwdActivity(context, model.getDevId()));
                break;
            case 1:
                view.updateSettingList(model.getDisplayItems());
                break;
        }
        return super.handleMessage(msg);
    }

    public void onOperateClick(String code) {
        model.operate(code, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }
}
