package com.tuya.smart.ipc.camera.clouddisk.model;

/** ICameraCloudDiskModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraCloudDiskModel {
}
