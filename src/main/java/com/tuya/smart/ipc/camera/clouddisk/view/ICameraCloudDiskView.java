package com.tuya.smart.ipc.camera.clouddisk.view;

import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;

import java.util.List;

/** ICameraCloudDiskView: camera contract, written from its callers (CloudDiskPresenter2); members are the ones the code calls. */
public interface ICameraCloudDiskView {

    void showActivationCloudDisk();

    void showExpiredCloudDisk();

    void showUnOpenedCloudDisk();

    void showActivationCloudDiskCapacity(String usedCapacity, String capacity, String serviceName, String expiryTime);

    void showActivationCloudDiskProperty(String usedDeviceCount, String deviceCount, List<DiskSubIdPropertyBean> propertyList);

    void setDiskStatus(DiskSubIdPropertyBean property);
}
