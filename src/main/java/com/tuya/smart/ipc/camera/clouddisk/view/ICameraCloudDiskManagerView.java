package com.tuya.smart.ipc.camera.clouddisk.view;

/** Screen of a camera's cloud-disk service: its state label, service name and expiry date. */
public interface ICameraCloudDiskManagerView {

    void showCloudDiskService(int stateRes, String name, String expireTime);
}
