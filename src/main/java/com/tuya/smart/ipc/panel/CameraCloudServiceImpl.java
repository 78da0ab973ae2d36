// The camera cloud-storage service that the cloud playback model and DeviceNavigator look up: tells whether a camera's
// cloud-storage plan is active (its "cloud_storage" serve status) and keeps the cloud playback models listening.
package com.tuya.smart.ipc.panel;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.CloudDiskBusiness;
import com.tuya.smart.ipc.panel.api.AbsCameraCloudService;
import com.tuya.smart.ipc.panel.api.CameraCloudServiceListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CameraCloudServiceImpl extends AbsCameraCloudService {

    private final Set<CameraCloudServiceListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void queryCloudService(String devId, CloudServiceCallback callback) {
        queryState(devId, state -> callback.onResult(devId, state == 10010));
    }

    /** Tells the listening models the camera's cloud-storage state. */
    @Override
    public void initCloudService(DeviceBean device) {
        if (device == null) {
            return;
        }
        queryState(device.getDevId(), state -> {
            for (CameraCloudServiceListener listener : listeners) {
                if (state < 0) {
                    listener.notifyFailure(10006, "");
                } else {
                    listener.notifyError(state);
                }
            }
        });
    }

    /** The camera's "cloud_storage" serve status as a state code: 10010 active, 10011 expired, 10001 none, -1 unknown. */
    private void queryState(String devId, java.util.function.IntConsumer answer) {
        new CloudDiskBusiness().getServeStatus(devId, "cloud_storage", new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                answer.accept(-1);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                String status = result == null ? null : result.getString("ServedStatus");
                answer.accept("activated".equals(status) ? 10010 : "nonactivated".equals(status) ? 10011 : 10001);
            }
        });
    }

    @Override
    public void registerCloudServiceListener(CameraCloudServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterCloudServiceListener(CameraCloudServiceListener listener) {
        listeners.remove(listener);
    }
}
