package com.tuya.smart.ipc.panelmore.model;

/** ICameraDisplayAdjustModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraDisplayAdjustModel {

    int getBrightness();

    int[] getBrightnessRange();

    int[] getColorRange();

    int getContrast();

    int[] getContrastRange();

    String getDisplayMode();

    int getGamma();

    int getHue();

    String getLightMode();

    String getPresetName();

    int getSaturation();

    int getSharpness();

    boolean isAutoAdjust();

    boolean isFlipEnabled();

    boolean isMirrorEnabled();

    void setBrightness(int p0);

    void setContrast(int p0);

    void setSaturation(int p0);
}
