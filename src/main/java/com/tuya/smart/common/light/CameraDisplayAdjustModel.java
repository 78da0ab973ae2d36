package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraDisplayAdjustModel;

/**
 * Display adjustment of a camera: its brightness (ipc_bright) and contrast (ipc_contrast) data points within their
 * schema ranges. A set value is sent to the camera; the camera's report ends it with 17001 (brightness) or 17002
 * (contrast). The camera has no data point of the other display values: they read as unset.
 */
public class CameraDisplayAdjustModel extends BaseCameraModel implements ICameraDisplayAdjustModel {

    public CameraDisplayAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        if (!devId.equals(model.getDevId())) {
            return;
        }
        if (model.getAction() == CameraNotifyModel.ACTION.DISPLAY_BRIGHT) {
            mHandler.sendEmptyMessage(17001);
        } else if (model.getAction() == CameraNotifyModel.ACTION.DISPLAY_CONTRAST) {
            mHandler.sendEmptyMessage(17002);
        }
    }

    @Override
    public int getBrightness() {
        return deviceManager.getDisplayValue("ipc_bright");
    }

    @Override
    public int[] getBrightnessRange() {
        return deviceManager.getDisplayRange("ipc_bright");
    }

    @Override
    public void setBrightness(int value) {
        deviceManager.setDisplayValue("ipc_bright", value);
    }

    @Override
    public int getContrast() {
        return deviceManager.getDisplayValue("ipc_contrast");
    }

    @Override
    public int[] getContrastRange() {
        return deviceManager.getDisplayRange("ipc_contrast");
    }

    @Override
    public void setContrast(int value) {
        deviceManager.setDisplayValue("ipc_contrast", value);
    }

    /** The camera has no saturation data point: nothing is sent, and the request ends at once. */
    @Override
    public void setSaturation(int value) {
        mHandler.sendEmptyMessage(17003);
    }

    @Override
    public int getSaturation() {
        return 0;
    }

    @Override
    public int[] getColorRange() {
        return new int[]{0, 0};
    }

    @Override
    public String getDisplayMode() {
        return null;
    }

    @Override
    public int getGamma() {
        return 0;
    }

    @Override
    public int getHue() {
        return 0;
    }

    @Override
    public String getLightMode() {
        return null;
    }

    @Override
    public String getPresetName() {
        return null;
    }

    @Override
    public int getSharpness() {
        return 0;
    }

    @Override
    public boolean isAutoAdjust() {
        return false;
    }

    @Override
    public boolean isFlipEnabled() {
        return false;
    }

    @Override
    public boolean isMirrorEnabled() {
        return false;
    }
}
