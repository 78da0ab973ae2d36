// Face-recognition switch of a camera (its ai_fr_switch data point) for the face-recognition screen: whether the
// camera has it, whether recognition runs, and turning it on or off (sent to the camera as a DP).
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * Reads the switch from the SDK's device bean on each call, caching nothing here, and writes it by
 * publishing a DP.
 */
public class CameraFaceDetectModel extends BaseModel {

    public enum AIRecognitionState {
        UNSUPPORTED, OFF, ON
    }

    /**
     * Matched against each schema entry's code to find the DP id.
     */
    private static final String DP_CODE = "ai_fr_switch";
    private final String devId;

    public CameraFaceDetectModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        this.devId = devId;
    }

    /**
     * Returns the id of the first schema entry whose code is "ai_fr_switch". A missing device, a
     * missing schema or no match gives null.
     */
    private String dpId(DeviceBean device) {
        Map<String, SchemaBean> schema = device == null ? null : device.getSchemaMap();
        if (schema != null) {
            for (SchemaBean bean : schema.values()) {
                if (DP_CODE.equals(bean.getCode())) {
                    return bean.getId();
                }
            }
        }
        return null;
    }

    public AIRecognitionState getRecognitionState() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String id = dpId(device);
        // A null device also lands here, so getDps below only runs on a device that is present.
        if (id == null) {
            return AIRecognitionState.UNSUPPORTED;
        }
        // Anything but Boolean true reads as OFF, including a missing value or the string "true".
        // For example, dps {"101": true} with id "101" gives ON.
        return Boolean.TRUE.equals(device.getDps().get(id)) ? AIRecognitionState.ON : AIRecognitionState.OFF;
    }

    public boolean isRecognitionRunning() {
        return getRecognitionState() == AIRecognitionState.ON;
    }

    public void setRecognitionEnabled(boolean enabled) {
        // For a device without the DP this method silently does nothing.
        String id = dpId(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        if (id == null) {
            return;
        }
        JSONObject dps = new JSONObject();
        // Sends one entry keyed by the DP id, such as {"101":false} to turn recognition off. No
        // callback is passed, so the result is not reported here.
        dps.put(id, enabled);
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps.toJSONString(), null);
    }
}
