// Base of a camera's cloud-storage model: the camera's device, its cloud video player and the cloud-storage calls,
// the camera's SDK provider and whether the screen is in front; frame and session reports of the player end here.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

public abstract class CameraBaseModel extends BaseModel {

    public Context mContext;
    public DeviceBean device;
    public TYCloudCamera cloudCamera;
    public CloudStorageBusiness storageBusiness;
    public boolean resumed;
    public int sdkProvider;

    public CameraBaseModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mContext = context;
        device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            sdkProvider = CameraConstant.getsdkProvider(device.getSkills());
            cloudCamera = new TYCloudCamera();
            storageBusiness = new CloudStorageBusiness();
        }
    }

    public String getDevId() {
        return device != null ? device.getDevId() : null;
    }

    public String getUUID() {
        return device != null ? device.getUuid() : null;
    }

    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                      int length1, int length2, long frameIndex, long width1, long height1, Object arg) {
    }

    public void onSessionStatusChanged(Object arg, int sessionId, int errCode) {
    }

    @Override
    public void onDestroy() {
        if (storageBusiness != null) {
            storageBusiness.onDestroy();
        }
    }
}
