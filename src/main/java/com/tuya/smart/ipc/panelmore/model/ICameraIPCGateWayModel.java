package com.tuya.smart.ipc.panelmore.model;

/** ICameraIPCGateWayModel: camera contract, implemented by CameraGatewayModel.java; members are the ones the code calls or overrides. */
public interface ICameraIPCGateWayModel {

    void loadSubDevices();

    void removeDevice(String devId);
}
