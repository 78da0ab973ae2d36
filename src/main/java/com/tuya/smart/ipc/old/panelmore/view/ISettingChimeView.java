package com.tuya.smart.ipc.old.panelmore.view;

import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;

/** ISettingChimeView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ISettingChimeView {

    void addEnable(boolean p0);

    void closePage();

    void displayRunTime(boolean p0);

    void minusEnable(boolean p0);

    void resetCheckBoxAndButton();

    void setMode(ChimeMode p0);

    void setRunTime(int p0);

    void showToast(int p0);
}
