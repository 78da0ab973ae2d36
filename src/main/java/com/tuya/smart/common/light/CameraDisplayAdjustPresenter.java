/*
 * Connects a display-adjustment screen with its model. Getters pass the current image settings and
 * ranges straight from the model. setBrightness, setContrast and setSaturation show a loading
 * state before asking the model to apply the value. The model is built with this presenter's
 * handler, and handleMessage hides the loading state when message 17001, 17002 or 17003 arrives,
 * then passes the message to the base presenter.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.panelmore.model.ICameraDisplayAdjustModel;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraDisplayAdjustPresenter extends BaseCameraPresenter {
    public ICameraDisplayAdjustModel adjustModel;
    public ICameraLoadView loadView;

    public CameraDisplayAdjustPresenter(Context context, String devId, ICameraLoadView cameraLoadView) {
        super(context);
        adjustModel = new CameraDisplayAdjustModel(context, devId, mHandler);
        loadView = cameraLoadView;
    }

    public int getBrightness() {
        return adjustModel.getBrightness();
    }

    public int[] getBrightnessRange() {
        return adjustModel.getBrightnessRange();
    }

    public int getContrast() {
        return adjustModel.getContrast();
    }

    public int[] getContrastRange() {
        return adjustModel.getContrastRange();
    }

    public boolean isAutoAdjust() {
        return adjustModel.isAutoAdjust();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Any of the three codes ends the loading state, and the code does not check which
            // setter produced it, so with overlapping requests the first reply hides the loading
            // view.
            case 17001:
            case 17002:
            case 17003:
                loadView.hideLoading();
                break;
            default:
                break;
        }
        // Returning the base result keeps the base presenter's handling for every message,
        // including the three codes above.
        return super.handleMessage(msg);
    }

    public void setBrightness(int bright) {
        // Loading is shown before the request is made, and only a 17001, 17002 or 17003 message
        // hides it, so if the model never replies the view stays in its loading state.
        loadView.showLoading();
        adjustModel.setBrightness(bright);
    }

    public int getSaturation() {
        return adjustModel.getSaturation();
    }

    public void setContrast(int contrast) {
        loadView.showLoading();
        adjustModel.setContrast(contrast);
    }

    public int getSharpness() {
        return adjustModel.getSharpness();
    }

    public String getDisplayMode() {
        return adjustModel.getDisplayMode();
    }

    public int[] getColorRange() {
        return adjustModel.getColorRange();
    }

    public void setSaturation(int value) {
        loadView.showLoading();
        adjustModel.setSaturation(value);
    }

    public int getHue() {
        return adjustModel.getHue();
    }

    public boolean isFlipEnabled() {
        return adjustModel.isFlipEnabled();
    }

    public boolean isMirrorEnabled() {
        return adjustModel.isMirrorEnabled();
    }

    public String getPresetName() {
        return adjustModel.getPresetName();
    }

    public int getGamma() {
        return adjustModel.getGamma();
    }

    public String getLightMode() {
        return adjustModel.getLightMode();
    }
}
