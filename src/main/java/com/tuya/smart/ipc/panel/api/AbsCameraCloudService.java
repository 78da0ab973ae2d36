package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.common.light.BaseFragment2;

/** Camera cloud-storage service (a micro-service): tells whether a camera has a cloud-storage plan. */
public abstract class AbsCameraCloudService extends BaseFragment2 {

    /** Receives whether the camera has cloud storage. */
    public interface CloudServiceCallback {
        void onResult(String devId, boolean hasService);
    }

    public abstract void queryCloudService(String devId, CloudServiceCallback callback);
}
