/*
 * Holds the camera device's bean and MQTT device manager for a presenter, and turns camera notify
 * events from the SDK event bus into navigation or handler messages. The constructor loads the
 * bean by device id and, when none is found, calls ActivityStack2.exit() and returns before
 * registering on the bus or creating the manager. onDestroy() unregisters, tears down the manager
 * and clears the bean, after which reset() does nothing.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.R;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraDeviceModel extends BaseModel implements CameraNotifyEvent {
    public DeviceBean deviceBean;
    /**
     * Stays null when the constructor returns early or the manager's constructor throws, so every
     * use must null-check it.
     */
    public ITuyaMqttCameraDeviceManager cameraManager;

    /**
     * Both getters return null once the bean is missing or cleared by onDestroy().
     */
    public String getProductId() {
        return deviceBean != null ? deviceBean.getProductId() : null;
    }

    public String getUUID() {
        return deviceBean != null ? deviceBean.getUuid() : null;
    }

    public CameraDeviceModel(Context context, String deviceId, SafeHandler mhandler) {
        super(context, mhandler);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean == null) {
            ActivityStack2.exit();
            return;
        }

        TuyaSmartSdk.getEventBus().register(this);

        try {
            // A failure to build the manager is only printed; the model stays usable without it.
            cameraManager = new MqttCameraDeviceManager(deviceId, this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);

        if (cameraManager != null) {
            cameraManager.onDestroy();
        }

        deviceBean = null;

    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Models whose getAction() is null are ignored. Values without a case fall through with no
        // action.
        if (null == model.getAction()) {
            return;
        }
        switch (model.getAction()) {
            // Routes to the "home" page with a dialog request carrying the localized
            // unbound-device text.
            case DEVICE_REMOVE:
                RouteBuilder routeBuilder = new RouteBuilder(AppInfoUtils.getContext(), "home");
                routeBuilder.addParam("event_type", "show_dialog");
                routeBuilder.addParam("dialog_id", "devRemove");
                routeBuilder.addParam("dialog_txt", AppInfoUtils.getContext().getString(R.string.device_has_unbinded));
                UrlRouter.execute(routeBuilder);
                break;
            case DEVICE_UPDATE:
                // The bean is re-read before message 2070 is sent, so handler code sees the
                // updated device.
                reset();
                mHandler.sendEmptyMessage(2070);
                break;
            case NETWORK_STATUS:
                // The event's data is forwarded unchanged as the payload of message 2095.
                mHandler.sendMessage(MessageFactory.createMessage(2095, model.getData()));
                break;
        }
    }

    public void reset() {
        // Re-reads the bean by its own device id, so the refreshed data stays tied to the same
        // device.
        if (deviceBean != null)
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
    }


}
