package com.tuya.smart.ipc.recognition.model;

/** IFaceServiceStatueModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IFaceServiceStatueModel {

    void getServiceState();

    String getUUID();

    void release();
}
