package com.tuya.smart.panel.base.interactor.repository;

/** DeviceInfoRepository: written from its callers in this repo; holds only the members they use (first pass). */
public interface DeviceInfoRepository {

    /** Nested callback/type used by callers; members still to add. */
    public interface UploadDeviceImgCallback {
    }
}
