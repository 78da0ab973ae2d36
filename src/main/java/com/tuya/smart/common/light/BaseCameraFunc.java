package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

/**
 * Base of the camera settings funcs of the old panel: a func reads and writes the camera's state through the
 * camera device manager it is given.
 */
public abstract class BaseCameraFunc implements ICameraFunc {

    protected ITuyaMqttCameraDeviceManager deviceManager;

    public BaseCameraFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /** A func whose rows carry their own titles has no title of its own: 0. */
    @Override
    public int getTitleResId() {
        return 0;
    }
}
