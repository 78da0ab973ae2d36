// Detection settings row (CameraDetectSettingsModel, first of the motion section): the motion detection switch,
// as AlarmFunc (the camera's motion_switch).
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

public class CameraPlaybackItem extends AlarmFunc {

    public CameraPlaybackItem(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }
}
