/*
 * Base panel model for one camera device. The constructor connects an MQTT device manager for the
 * device id and looks the device up in the home data cache. It then picks a streaming provider;
 * mesh devices also get a second manager connected on the mesh id. Finally it registers on the SDK
 * event bus, where onEventMainThread turns remove, update, network and status notifications into
 * handler messages, a routed dialog or an exit. Getters read the cached DeviceBean, which
 * refreshDeviceBean replaces and onDestroy sets to null, so each getter checks for null.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.R;
import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class BaseCameraPanelModel extends BaseModel implements IPanelModel, CameraNotifyEvent {
    public boolean foreground;
    public ITuyaMqttCameraDeviceManager meshManager;
    public ITuyaMqttCameraDeviceManager mqttManager;
    public DeviceBean deviceBean;
    public String meshId;
    public boolean removing;
    public int sdkProvider;

    /**
     * The MQTT manager is created and connected before the device lookup, so it exists even when
     * the lookup fails. On that path the constructor calls ActivityStack2.exit(), leaves
     * sdkProvider at 0 and never registers on the event bus.
     */
    public BaseCameraPanelModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mqttManager = new MqttCameraDeviceManager(devId, this);
        mqttManager.connect();
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            ActivityStack2.exit();
            return;
        }
        // A mesh id takes precedence over skills: provider 3 is fixed, and the mesh manager gets
        // its own connection, which onDestroy must close as well.
        if (deviceBean.getMeshId() != null) {
            sdkProvider = 3;
            meshId = deviceBean.getMeshId();
            deviceBean.getNodeId();
            meshManager = new MqttCameraDeviceManager(meshId, this, 1);
            meshManager.connect();
        } else {
            sdkProvider = CameraConstant.getsdkProvider(deviceBean.getSkills());
            // Only a provider-2 device whose UI name is exactly singleHalfFisheyeCamera is
            // remapped to 4; provider 2 with any other UI name stays 2.
            if (sdkProvider == 2 && !TextUtils.isEmpty(deviceBean.getUiName()) &&
                    "singleHalfFisheyeCamera".equals(deviceBean.getUiName()))
                sdkProvider = 4;
        }
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public String getDevId() {
        // Null after onDestroy or after a failed constructor lookup; the other getters fall back
        // the same way, to null or false.
        return deviceBean != null ? deviceBean.getDevId() : null;
    }

    @Override
    public String getDeviceName() {
        return deviceBean != null ? deviceBean.getName() : null;
    }

    @Override
    public String getUUID() {
        return deviceBean != null ? deviceBean.getUuid() : null;
    }

    @Override
    public boolean inOnline() {
        return deviceBean != null ? deviceBean.getIsOnline() : false;
    }

    @Override
    public boolean isShare() {
        return deviceBean != null ? deviceBean.getIsShare() : false;
    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        if (null != mqttManager) {
            mqttManager.disconnect();
            mqttManager.onDestroy();
        }
        if (null != meshManager) {
            meshManager.disconnect();
            meshManager.onDestroy();
        }
        deviceBean = null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == cameraNotifyModel.getAction()) {
            // While removing is false, the home route is asked to show the device-unbound dialog;
            // once it is true, the notification only triggers ActivityStack2.exit().
            if (!removing) {
                RouteBuilder builder = new RouteBuilder(AppInfoUtils.getContext(), "home");
                builder.addParam("event_type", "show_dialog");
                builder.addParam("dialog_id", "devRemove");
                builder.addParam("dialog_txt", AppInfoUtils.getContext().getString(R.string.device_has_unbinded));
                UrlRouter.route(builder);
            } else {
                ActivityStack2.exit();
            }
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == cameraNotifyModel.getAction()) {
            // The bean is reloaded before 2070 is sent, so getters read from the handler return
            // the updated device.
            refreshDeviceBean(cameraNotifyModel.getDevId());
            TuyaCameraSDK.setRemoteOnline(cameraNotifyModel.getDevId());
            mHandler.sendEmptyMessage(2070);
        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == cameraNotifyModel.getAction()) {
            mHandler.sendMessage(MessageBuilder.build(2095, cameraNotifyModel.getData()));
        } else if (CameraNotifyModel.ACTION.DEVICE_STATUS == cameraNotifyModel.getAction()) {
            mHandler.sendMessage(MessageBuilder.build(2097, cameraNotifyModel.getData()));
            // The status message goes out first, then the bean is reloaded, and a reload that
            // yields null exits the screen.
            refreshDeviceBean(cameraNotifyModel.getDevId());
            if (null == deviceBean) {
                ActivityStack2.exit();
            }
        }
    }

    @Override
    public void onPause() {
        foreground = false;
    }

    @Override
    public void onResume() {
        foreground = true;
    }

    /**
     * Reloads only when a bean is held and the notified id equals its own, so notifications for
     * other devices are ignored; a null id fails equals, and an empty one fails the isEmpty check.
     */
    public final void refreshDeviceBean(String devId) {
        if (deviceBean != null && deviceBean.getDevId().equals(devId) && !TextUtils.isEmpty(devId)) {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        }
    }

    /** The camera's streaming provider, picked in the constructor. */
    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    /** Whether a camera stream object exists; this base opens none, models that do override it. */
    @Override
    public boolean isInitCamera() {
        return false;
    }

    /**
     * Only the device's own MQTT manager is toggled; meshManager is left as it is.
     */
    public void setStreamEnabled(boolean enabled) {
        if (mqttManager != null) {
            mqttManager.setEnabled(enabled);
        }
    }

}
