package com.tuya.smart.common.light;

import com.tuya.smart.android.base.event.SdkEventBus;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * Posts camera events (a CameraNotifyModel: device, action, sub-action, optional data or error, and the identity
 * hash of the sender) on the SDK event bus, where the camera models and presenters receive them.
 */
public final class CameraNotifier {

    private CameraNotifier() {
    }

    /** A request or a success without a result value; status 1, the success the models check for. */
    public static void report(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                              int identityHash) {
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction, identityHash);
        model.setStatus(1);
        send(model);
    }

    /** An event that carries a result value; its status is 1, the success the models check for. */
    public static void report(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                              Object data, int identityHash) {
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction, identityHash);
        model.setData(data);
        model.setStatus(1);
        send(model);
    }

    /** A failure, with its error code and message; status 2, the failure the models check for. */
    public static void report(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                              String errorCode, String errorMsg, int identityHash) {
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction, identityHash);
        model.setErrorCode(errorCode);
        model.setErrorMsg(errorMsg);
        model.setStatus(2);
        send(model);
    }

    private static void send(CameraNotifyModel model) {
        SdkEventBus bus = TuyaSmartSdk.getEventBus();
        if (bus != null) {
            bus.post(model);
        }
    }
}
