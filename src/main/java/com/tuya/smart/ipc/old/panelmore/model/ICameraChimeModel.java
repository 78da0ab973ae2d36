package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;

/** ICameraChimeModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraChimeModel {

    int getMaxRunTime();

    int getMinRunTime();

    ChimeMode getMode();

    int getRunTime();

    void init();

    boolean isRunTimeEnabled();

    void setChimeMode(ChimeMode p0);

    void setRunTime(int p0);

    void stopTimer();
}
