package com.tuya.smart.camera.devicecontrol.operate;

/** ICameraOperator: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraOperator {

    void sendCommand(String p0, String p1, int p2);

    void sendIntCommand(int p0);
}
