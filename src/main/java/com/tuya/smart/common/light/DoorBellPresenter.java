/*
 * Presenter for a doorbell picture screen. The constructor looks up the device by the "devId"
 * intent extra and builds a DoorBellPictureModel that reports back through the inherited mHandler.
 * Messages 1001 and 1002 on that handler are turned into a picture string or an error code for the
 * view, and feedback requests are passed on to the model. onDestroy tears the model down before
 * the base presenter.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellView;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 门头展示
 */
public class DoorBellPresenter extends BasePresenter {
    public String devId;

    public DeviceBean deviceBean;

    public IDoorBellModel model;

    public IDoorBellView view;

    public DoorBellPresenter(Context context, Intent intent,IDoorBellView activity) {
        super(context);

        devId = intent.getStringExtra("devId");
        // deviceBean may end up null, and the is* checks below treat a null device as false.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        model = new DoorBellPictureModel(context, mHandler, deviceBean);
        view = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                handlePicture(msg);
                break;
            case 1002:
                handlePictureError(msg);
                break;
        }
        // Every message, whether handled above or not, is still passed to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public final void handlePicture(Message msg) {
        Result result = (Result) msg.obj;
        // The result's payload must be a String, or the cast throws ClassCastException.
        view.loadPicture((String) result.getObj());
    }

    public final void handlePictureError(Message msg) {
        Result result = (Result) msg.obj;

        view.errorPictureStatue(result.errorCode,2);
    }

    public boolean isCommonCamera2() {
        if (deviceBean != null) {
            return "commonCamera2".equals(deviceBean.getUiName());
        } else {
            return false;
        }
    }

    public boolean isTuyaSeeCamera() {
        if (deviceBean != null) {
            return "TOSEECamera".equals(deviceBean.getUiName());
        } else {
            return false;
        }
    }

    public boolean isRnDevice() {
        // Each step of the product and UI info chain is null-checked, so a device lacking any of
        // them counts as not RN.
        if (deviceBean != null && deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
            return "RN".equals(deviceBean.getProductBean().getUiInfo().getType());
        }
        return false;

    }

    public void sendFeedback(DoorBellFeedbackMode feedbackMode) {
        model.sendFeedback(feedbackMode);
    }


}
