/*
 * Asks a StationStorageModel for storage figures and passes the replies to the view. The model is
 * built with this presenter's mHandler, so its results come back as Messages in handleMessage.
 * requestStorageData and requestStorageStatus start the two loads. Message code 101 goes to
 * updateStorageView and code 103 goes to updateStorageShow.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;

public class CameraStationStoragePresenter extends BasePresenter {
    public CameraStationStorageContract.ICameraStationStorageView view;
    public CameraStationStorageContract.ICameraStationStorageModel model;

    public CameraStationStoragePresenter(Context context, String str, CameraStationStorageContract.ICameraStationStorageView iCameraStationStorageView) {
        super(context);
        this.view = iCameraStationStorageView;
        // The model keeps the device id string and the handler, and it reports on that handler.
        this.model = new StationStorageModel(context, str, this.mHandler);
    }

    public void requestStorageData() {
        this.model.loadStorageUsage();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 101:
                Result result = (Result) message.obj;
                // A null Result or a payload that is not an Integer reaches the view as -1, not a
                // real value.
                if (result == null || !(result.obj instanceof Integer)) {
                    this.view.updateStorageView(-1);
                } else {
                    this.view.updateStorageView((Integer) result.obj);
                }
                break;
            case 103:
                Result result2 = (Result) message.obj;
                if (result2 == null || !(result2.obj instanceof Integer)) {
                    this.view.updateStorageShow(-1);
                } else {
                    this.view.updateStorageShow((Integer) result2.obj);
                }
                break;
            default:
                break;
        }
        // Handled codes still go on to the base handler, and its return value is the result.
        return super.handleMessage(message);
    }

    public void requestStorageStatus() {
        this.model.loadStorageQuota();
    }
}
