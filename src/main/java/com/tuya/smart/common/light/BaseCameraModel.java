package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.SdkEventBus;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Base of the camera settings models: one camera (by device id) reached through its camera device manager. The
 * model receives the camera events (CameraNotifyModel) from the SDK event bus in onEventMainThread until it is
 * destroyed, and reports to its presenter through the presenter's handler.
 */
public class BaseCameraModel extends BaseModel {

    protected final String devId;
    protected DeviceBean deviceBean;
    protected ITuyaMqttCameraDeviceManager deviceManager;
    /** The same manager as deviceManager, under the name some models use. */
    protected ITuyaMqttCameraDeviceManager mqttManager;
    /** The same manager and device again, under the names the settings list model uses. */
    protected ITuyaMqttCameraDeviceManager cameraManager;
    /** The same manager again, under the name the detection settings model uses. */
    protected ITuyaMqttCameraDeviceManager cameraConfig;
    /** The same manager, under the name the motion area model uses. */
    protected ITuyaMqttCameraDeviceManager keyConfig;
    protected DeviceBean device;
    /** The camera's firmware manager (shared per camera, see CameraOtaManager.getInstance). */
    protected IIPCOTAManager otaManager;
    /** Set once the camera was removed from this model. */
    protected boolean deviceRemoved;

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
        this.deviceBean = TuyaHomeSdk.getDataInstance() == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        this.deviceManager = new MqttCameraDeviceManager(devId, this);
        this.mqttManager = deviceManager;
        this.cameraManager = deviceManager;
        this.cameraConfig = deviceManager;
        this.keyConfig = deviceManager;
        this.device = deviceBean;
        this.otaManager = deviceBean == null ? null : CameraOtaManager.getInstance(devId);
        SdkEventBus bus = TuyaSmartSdk.getEventBus();
        if (bus != null) {
            bus.register(this);
        }
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        return deviceBean != null ? deviceBean.getName() : null;
    }

    public boolean inOnline() {
        return deviceBean != null && deviceBean.getIsOnline();
    }

    /** A camera event; subclasses handle the ones of their own device and sender. */
    public void onEventMainThread(CameraNotifyModel model) {
    }

    @Override
    public void onDestroy() {
        SdkEventBus bus = TuyaSmartSdk.getEventBus();
        if (bus != null) {
            bus.unregister(this);
        }
        if (deviceManager != null) {
            deviceManager.onDestroy();
        }
        super.onDestroy();
    }
}
