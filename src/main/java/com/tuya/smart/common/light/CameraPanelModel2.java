/*
 * Base panel model for a single camera device: the constructor looks up the device bean,
 * subscribes this model to the SDK event bus and creates an MQTT camera device manager that is
 * handed this model. Notify events arriving on the main thread either close the activity stack,
 * reload the cached device bean, or are forwarded to the handler as messages carrying the event
 * data. The accessors read the cached bean and fall back to null, false or 0 once it is gone, and
 * onDestroy undoes the bus subscription and the manager listener.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class CameraPanelModel2 extends BaseModel implements IPanelModel, CameraNotifyEvent {

    /**
     * Cached device bean; refreshDevice replaces it and onDestroy sets it to null, so every reader
     * checks it for null first.
     */
    public DeviceBean mDevice;

    public ITuyaMqttCameraDeviceManager mDeviceCameraDeviceManager;
    /** The same manager as mDeviceCameraDeviceManager, under the name the station models use. */
    public ITuyaMqttCameraDeviceManager deviceManager;

    public CameraPanelModel2(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // With no bean for devId the activity stack is exited and the constructor returns early,
        // leaving both manager fields null; onDestroy checks for that before using the manager.
        if (mDevice == null) {
            ActivityStack2.exit();
            return;
        }

        TuyaSmartSdk.getEventBus().register(this);

        // The manager is given this model and its listener is registered at once; onDestroy
        // reverses both steps.
        mDeviceCameraDeviceManager = new MqttCameraDeviceManager(devId, this, 1);
        mDeviceCameraDeviceManager.registerListener();
        deviceManager = mDeviceCameraDeviceManager;
    }

    @Override
    public String getDeviceName() {
        if (null != mDevice) {
            return mDevice.getName();
        }
        return null;
    }

    @Override
    public boolean inOnline() {
        if (null != mDevice) {
            return mDevice.getIsOnline();
        }
        return false;
    }

    @Override
    public boolean isShare() {
        if (null != mDevice) {
            return mDevice.getIsShare();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);

        if (mDeviceCameraDeviceManager != null) {
            mDeviceCameraDeviceManager.unregisterListener();
            mDeviceCameraDeviceManager.onDestroy();
        }
        this.mDevice = null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel eventModel) {
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == eventModel.getAction()) {
            ActivityStack2.exit();
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == eventModel.getAction()) {
            // The bean is reloaded before the handler is told, so code reacting to message 2070
            // sees the updated device.
            refreshDevice(eventModel.getDevId());
            TuyaCameraSDK.setRemoteOnline(eventModel.getDevId());
            mHandler.sendEmptyMessage(2070);
        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == eventModel.getAction()) {
            mHandler.sendMessage(MessageBuilder.createMessage(2095, eventModel.getData()));
        } else if (CameraNotifyModel.ACTION.DEVICE_STATUS == eventModel.getAction()) {
            StringBuilder builder = new StringBuilder();
            builder.append("DEVICE_STATUS");
            builder.append(" ");
            builder.append(eventModel.getDevId());
            refreshDevice(eventModel.getDevId());

            // refreshDevice sets mDevice to null when the data instance no longer has the device,
            // which ends the panel here.
            if (null == mDevice) {
                ActivityStack2.exit();
            }

            mHandler.sendMessage(MessageBuilder.createMessage(2097, eventModel.getData()));
        }
    }

    public final void refreshDevice(String devId) {
        // Only a refresh for the device this model already holds is applied and other ids are
        // ignored; the lookup result replaces the bean even when it is null.
        if (mDevice != null && mDevice.getDevId().equals(devId) && !TextUtils.isEmpty(devId)) {
            DeviceBean tempDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            mDevice = tempDeviceBean;
        }
    }

    @Override
    public String getDevId() {
        return mDevice != null ? mDevice.getDevId() : null;
    }

    @Override
    public String getUUID() {
        return mDevice != null ? mDevice.getUuid() : null;
    }

    /** Nothing of this model runs in the background, so pausing and resuming change nothing. */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /** The camera's streaming provider, read from the device skills. */
    @Override
    public int getSdkProvider() {
        // Without a device bean the provider is reported as 0.
        return mDevice != null ? com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant.getsdkProvider(mDevice.getSkills()) : 0;
    }

    /** This model opens no camera stream. */
    @Override
    public boolean isInitCamera() {
        return false;
    }
}
