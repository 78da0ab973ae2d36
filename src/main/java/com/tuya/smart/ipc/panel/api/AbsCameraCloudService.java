package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Camera cloud-storage service (a micro-service): tells whether a camera has a cloud-storage plan. */
public abstract class AbsCameraCloudService extends BaseFragment2 {

    /** Receives whether the camera has cloud storage. */
    public interface CloudServiceCallback {
        void onResult(String devId, boolean hasService);
    }

    public abstract void queryCloudService(String devId, CloudServiceCallback callback);

    /** Readies the service for a camera's cloud playback. */
    public abstract void initCloudService(DeviceBean device);

    public abstract void registerCloudServiceListener(CameraCloudServiceListener listener);

    public abstract void unregisterCloudServiceListener(CameraCloudServiceListener listener);
}
