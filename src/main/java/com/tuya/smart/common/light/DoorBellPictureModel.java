/*
 * Reports the image a doorbell device currently holds to the presenter layer, both once at
 * creation and whenever a doorbell-picture camera event arrives. The constructor subscribes to the
 * SDK event bus and builds an MQTT camera manager for the device, and onDestroy undoes both.
 * onEventMainThread sends DOOR_BELL_PICTURE notifications to handleDoorBellPicture, which reads
 * the picture from the manager. sendFeedback passes a feedback mode to the manager only once it is
 * initialized.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellModel;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DoorBellPictureModel extends BaseModel implements IDoorBellModel, CameraNotifyEvent {

    /**
     * Created only when a device bean is given, and set back to null in onDestroy so that later
     * sendFeedback calls do nothing.
     */
    public ITuyaMqttCameraDeviceManager mCameraDeviceManager;
    public DeviceBean mDeviceBean;

    public DoorBellPictureModel(Context context, SafeHandler handler, DeviceBean deviceBean) {
        super(context, handler);
        mDeviceBean = deviceBean;
        // With a null bean there is no event subscription and no manager, and onDestroy checks the
        // same condition so it never unregisters what was never registered.
        if (mDeviceBean != null) {
            TuyaSmartSdk.getEventBus().register(this);
            mCameraDeviceManager = new MqttCameraDeviceManager(deviceBean.getDevId(), this);
            mCameraDeviceManager.onCreate();
            // Report the current doorbell picture, if any
            getDoorBellPicturePath();
        }
    }

    /**
     * Unlike getDoorBellPicturePath, this reports an error (code 1002) when no picture is held,
     * and it sends an empty string as a success.
     */
    public final void handleDoorBellPicture(CameraNotifyModel notifyModel) {
        Object picture = mCameraDeviceManager.getDoorBellPicture();
        if (picture !=null) {
            resultSuccess(1001, String.valueOf(picture));
        } else {
            resultError(1002, "door_bell_picture_error", "null");
        }
    }

    @Override
    public void onDestroy() {
        if (null != mDeviceBean) {
            TuyaSmartSdk.getEventBus().unregister(this);
            if (mCameraDeviceManager != null) {
                mCameraDeviceManager.onDestroy();
                mCameraDeviceManager = null;
            }
        }

    }

    /**
     * message processing
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {

        // Only the action decides the handling, and every action other than DOOR_BELL_PICTURE is
        // ignored.
        String message = "CameraNotifyModel " + cameraNotifyModel.toString();
        switch (cameraNotifyModel.getAction()) {
            case DOOR_BELL_PICTURE:
                handleDoorBellPicture(cameraNotifyModel);
                break;

            default:
                break;

        }
    }


    /**
     * Get the image information of the current doorbell
     */
    public final void getDoorBellPicturePath() {
        // String.valueOf turns a null picture into "null", so the null check below must come first
        // for the emptiness test to mean anything.
        Object picture = mCameraDeviceManager.getDoorBellPicture();
        String picturePath = String.valueOf(picture);
        // Nothing is reported when there is no picture, so creating the model with no stored image
        // stays silent.
        if (picture != null && !TextUtils.isEmpty(picturePath)) {
            resultSuccess(1001, picturePath);
        }
    }

    @Override
    public void sendFeedback(DoorBellFeedbackMode feedbackMode) {
        // Feedback sent before the manager is initialized, or after onDestroy, is dropped without
        // notice.
        if (mCameraDeviceManager != null && mCameraDeviceManager.isInitialized()) {
            mCameraDeviceManager.setDoorBellFeedbackMode(feedbackMode);
        }

    }
}
