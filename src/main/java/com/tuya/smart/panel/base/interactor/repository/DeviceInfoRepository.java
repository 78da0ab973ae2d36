package com.tuya.smart.panel.base.interactor.repository;

import java.io.File;

/** Uploads a device's picture and sets it as the device's icon (DeviceInfoRepositoryImpl). */
public interface DeviceInfoRepository {

    /** Uploads the file, named after prefix (the device id), and sets it as the icon; extra is the device name. */
    void bdpdqbp(String prefix, String extra, File file, UploadDeviceImgCallback callback);

    /** Result of the upload: the icon's url, or a failure. */
    public interface UploadDeviceImgCallback {
        void bdpdqbp(String url);

        void bdpdqbp();
    }
}
