package com.tuya.smart.ipc.recognition.view;

/** IFaceAddedServiceStatueView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IFaceAddedServiceStatueView {

    void updateServiceState(Object p0);
}
