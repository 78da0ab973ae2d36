package com.tuya.smart.ipc.camera.clouddisk.model;

import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;

/** ICameraCloudDiskModel: camera contract, implemented by NvrCloudDiskModel.kt; members are the ones the code calls or overrides. */
public interface ICameraCloudDiskModel {

    void requestCloudStorageUrl();

    void requestServeStatus();

    void requestDiskCapacity();

    void requestDiskProperty();

    void setDiskOpenStatus(DiskSubIdPropertyBean diskSubIdPropertyBean, boolean enable);

    void onDestroy();
}
