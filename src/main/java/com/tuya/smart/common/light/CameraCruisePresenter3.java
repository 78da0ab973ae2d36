/*
 * Connects a cruise-mode view to a model that answers through this presenter's handler. The
 * constructor pushes the model's current mode to the view, setCruiseMode hands the user's choice
 * to the model, and message 7102 becomes a success or failure call on the view.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseModeView;
import com.tuya.smart.camera.devicecontrol.mode.MemoryCruiseMode;

public class CameraCruisePresenter3 extends BasePresenter {
    public ICameraCruiseModeView view;
    public ICameraCruiseModel model;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCruisePresenter3(Context context, String devId, ICameraCruiseModeView view) {
        super(context);
        this.view = view;
        // The model gets the inherited mHandler, so its replies arrive in handleMessage below.
        this.model = new CameraCruisePresenter(context, devId, mHandler);
        // Runs last because it reads model and writes view, and both are set just above.
        syncCruiseMode();
    }

    public void setCruiseMode(MemoryCruiseMode mode) {
        model.setCruiseMode(mode);
    }


    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 7102:
                // An arg1 of 0 means success; any other value is treated as failure.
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

    public final void syncCruiseMode() {
        // A mode that is not a String, such as null, leaves the view untouched; any string other
        // than the memory value selects full cruise.
        if (model.getCruiseMode() instanceof String) {

            if (model.getCruiseMode().toString().equals(MemoryCruiseMode.MEMORY_CURISE.getDpValue())) {
                view.setCruiseMode(MemoryCruiseMode.MEMORY_CURISE);
            } else {
                view.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
            }
        }
    }
}
