package com.tuya.smart.ipc.panel.api;

/**
 * Told by the camera cloud-storage service how a camera's cloud storage stands: notifyError with a state code
 * (10010 plan active, 10011 plan expired, 10001 no plan), notifyFailure when the state could not be had.
 */
public interface CameraCloudServiceListener {

    void notifyError(int errorType);

    void notifyFailure(int errorCode, String errorMsg);
}
