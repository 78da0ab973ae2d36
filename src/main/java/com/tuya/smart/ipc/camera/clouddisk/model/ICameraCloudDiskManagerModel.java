package com.tuya.smart.ipc.camera.clouddisk.model;

/** Model of a camera's cloud-disk (NVR storage) service: its status and the page that sells or shows it. */
public interface ICameraCloudDiskManagerModel {

    /** Builds the service page URL (the given sub-page, "" for the service page) and posts it. */
    void loadCloudStorageUrl(String param);

    /** Asks the cloud for the service status and posts it. */
    void loadStorageInfo();
}
