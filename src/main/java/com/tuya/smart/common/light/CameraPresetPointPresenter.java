/*
 * Presenter for a camera's preset points. The constructor builds a PresetPointModel for one device
 * id, and refreshPresetPoints reads the model's current points and pushes them into the view.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;

public class CameraPresetPointPresenter extends BasePresenter {
    public CameraPresetPointContract.ICameraPresetPointView view;
    public CameraPresetPointContract.ICameraPresetPointModel model;


    public CameraPresetPointPresenter(Context context, CameraPresetPointContract.ICameraPresetPointView view, String devId) {
        super(context);
        this.view = view;
        // The model is given the mHandler inherited from BasePresenter, so whatever it posts goes
        // through that handler.
        model = new PresetPointModel(context, devId, mHandler);

    }


    public void refreshPresetPoints() {
        view.updatePresetPoint(model.getPresetPoints());
    }
}
