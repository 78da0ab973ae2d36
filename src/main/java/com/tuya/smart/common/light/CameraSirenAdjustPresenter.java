/*
 * Presents a camera siren's volume and duration settings by delegating each getter and setter to a
 * model built with this presenter's handler. The model replies through that handler. Setters show
 * a loading view, and handleMessage hides it when message 17011 or 17012 arrives. The getter names
 * do not track what they return, so check the model call each one makes.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.panelmore.model.ICameraSirenAdjustModel;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraSirenAdjustPresenter extends BaseCameraPresenter {
    public ICameraSirenAdjustModel sirenModel;

    public ICameraLoadView view;

    public CameraSirenAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        // Passing mHandler lets the model's replies come back through handleMessage.
        sirenModel = new CameraSirenAdjustImpl(context, devId, mHandler);
        this.view = view;
    }

    public String getSirenTitle() {
        return sirenModel.getSirenType();
    }


    /**
     * Returns the model's volume range, not a list of levels.
     */
    public int[] getSirenLevels() {
        return sirenModel.getSirenVolumeRange();
    }

    public boolean isSirenEnabled() {
        // Reports volume support, not whether the siren is on.
        return sirenModel.isSirenVolumeSupported();
    }

    public int getSirenDuration() {
        return sirenModel.getSirenDuration();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Either code ends the loading started by startSiren or setSirenVolume, and every message
        // still goes on to the base handler.
        switch (msg.what) {
            case 17011:
            case 17012: {
                view.hideLoading();
                break;
            }
        }

        return super.handleMessage(msg);
    }

    public String getSirenDescription() {
        return sirenModel.getSirenVolumeUnit();
    }

    /**
     * Only sends the duration to the model. Loading stays visible until a 17011 or 17012 reply
     * arrives.
     */
    public void startSiren(int duration) {
        view.showLoading();
        sirenModel.setSirenDuration(duration);
    }

    public int[] getSirenOptions() {
        return sirenModel.getSirenDurationRange();
    }

    public int getSirenCount() {
        return sirenModel.getSirenVolumeStep();
    }

    public boolean isSirenBusy() {
        // Reports duration support, not a busy state.
        return sirenModel.isSirenDurationSupported();
    }

    public void setSirenVolume(int level) {
        view.showLoading();
        sirenModel.setSirenVolume(level);
    }

    public int getSirenMode() {
        return sirenModel.getSirenDurationStep();
    }

    public boolean isSirenSupported() {
        return sirenModel.isSirenSupported();
    }

    public String getSirenStatus() {
        return sirenModel.getSirenDurationUnit();
    }

    public int getSirenState() {
        return sirenModel.getSirenVolume();
    }

}
