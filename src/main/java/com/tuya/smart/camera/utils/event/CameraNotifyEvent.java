package com.tuya.smart.camera.utils.event;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/** Subscriber of camera events (CameraNotifyModel), called on the main thread. */
public interface CameraNotifyEvent {

    void onEventMainThread(CameraNotifyModel model);
}
