package com.tuya.smart.ipc.camera.clouddisk.view;

/** ICameraCloudDiskManagerView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraCloudDiskManagerView {
}
