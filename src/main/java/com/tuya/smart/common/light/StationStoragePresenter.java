/*
 * Sends a chosen storage mode for a camera station device to its model. When the result comes back
 * through the presenter's handler, it updates the view with that mode or shows an error. The mode
 * is stored before the request so the success branch can display it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;

/**
 * Camera station storage selection presenter
 *
 */

public class StationStoragePresenter extends BasePresenter {

    public CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view;
    public CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel model;

    /**
     * The last mode requested, read when the result arrives, so two quick calls show the later
     * mode.
     */
    public StationStorageMode storageMode;

    public StationStoragePresenter( Context context, String devId, CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view) {
        super(context);
        this.view = view;
        // The model gets mHandler from BasePresenter, so its results come back to handleMessage.
        model = new CameraStationDeviceStorageSelectModel (context, devId, mHandler);
    }

    /**
     * The mode is kept even when the model reports no support; then no request is sent and no
     * result follows.
     */
    public void setStorageMode(StationStorageMode storageMode) {
        this.storageMode = storageMode;
        if (model.isStationStorageSupported()) {
            model.setStationStorageMode(storageMode);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // 9014: result of setting the storage mode
        if(msg.what == 9014) {
            // An arg1 of 0 means success; any other value shows the error.
            if(msg.arg1 == 0) {
                view.updateView(storageMode);
            } else {
                view.showError();
            }
        }
        // Every message, 9014 included, also goes to the base handler.
        return super.handleMessage(msg);
    }
}
