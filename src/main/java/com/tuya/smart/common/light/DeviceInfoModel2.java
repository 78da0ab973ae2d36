/*
 * Asks the cloud for a camera's face-recognition service state and reports it through the model's
 * handler as message 3101. getServiceState sends one request per call, and refreshDeviceInfo only
 * calls it again. The reply is told apart by arg1, with the state bean as obj on success and null
 * on failure. release destroys the business object, and getUUID returns the camera's device id.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.model.IFaceServiceStatueModel;

/**
 * The face-recognition service state of a camera (C20): asks the cloud for it and posts 3101, arg1 0 with the state
 * or arg1 1 on failure.
 */
public class DeviceInfoModel2 extends BaseModel implements IFaceServiceStatueModel {
    private final String devId;
    private final FaceBusiness business = new FaceBusiness();

    public DeviceInfoModel2(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
    }

    @Override
    public void getServiceState() {
        business.getFaceServiceStatus(devId, new Business.ResultListener<FaceServiceStatueBean>() {
            @Override
            public void onFailure(BusinessResponse response, FaceServiceStatueBean bean, String api) {
                // The response's error code and message are dropped; the receiver only sees arg1
                // set to 1.
                post(1, null);
            }

            @Override
            public void onSuccess(BusinessResponse response, FaceServiceStatueBean bean, String api) {
                post(0, bean);
            }
        });
    }

    /** Asks the cloud again for the face service's state (reply 3101). */
    public void refreshDeviceInfo() {
        getServiceState();
    }

    private void post(int arg1, Object obj) {
        // The message is taken from the handler's pool with what 3101 and the object attached;
        // arg1 must be set before sending, or a failure would read as success.
        Message msg = mHandler.obtainMessage(3101, obj);
        msg.arg1 = arg1;
        mHandler.sendMessage(msg);
    }

    @Override
    public String getUUID() {
        return devId;
    }

    @Override
    public void release() {
        business.onDestroy();
    }
}
