/*
 * Presenter that links a cruise-time view to a cruise model. The constructor builds the model
 * around this presenter's handler and then pushes the model's current mode and custom time into
 * the view. Setters forward straight to the model, and results come back as handler messages whose
 * arg1 decides between the view's success and failure callbacks.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseTimeView;
import com.tuya.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;

public class CameraCruisePresenter2 extends BasePresenter {

    public ICameraCruiseTimeView view;
    public ICameraCruiseModel model;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCruisePresenter2(Context context, String devId, ICameraCruiseTimeView view) {
        this.view = view;
        // The model gets mHandler so that its results arrive in handleMessage; syncViewState must
        // run after this line because it reads from model.
        model = new CameraCruisePresenter(context, devId, mHandler);
        syncViewState();
    }

    public void setCruiseMode(MemoryTimeCruiseMode mode) {
        model.setCruiseTimeMode(mode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Both codes are handled the same way: arg1 of 0 calls setSuccess and any other value
            // calls setFailed. Other codes go only to super.
            case 7103:
                if (msg.arg1 == 0) {
                    view.setSuccess();
                } else {
                    view.setFailed();
                }
                break;

            case 7104:
                if (msg.arg1 == 0) {
                    view.setSuccess();
                } else {
                    view.setFailed();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    public void setCustomTime(String time) {
        // Mode is forced to SCHEDULE before the time is stored, so setting a custom time also
        // switches the device to schedule mode.
        model.setCruiseTimeMode(MemoryTimeCruiseMode.SCHEDULE);
        model.setCruiseCustomTime(time);
    }

    public final void syncViewState() {
        // The mode is compared as text against SCHEDULE's dp value, and any value that doesn't
        // match shows ALL_DAY in the view.
        if (String.valueOf(model.getCruiseTimeMode()).equals(MemoryTimeCruiseMode.SCHEDULE.getDpValue())) {
            view.setCruiseTimeMode(MemoryTimeCruiseMode.SCHEDULE);
        } else {
            view.setCruiseTimeMode(MemoryTimeCruiseMode.ALL_DAY);
        }

        String time = model.getCruiseCustomTime();
        view.setCruiseCustomTime(time);
    }
}
