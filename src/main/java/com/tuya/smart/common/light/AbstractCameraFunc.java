package com.tuya.smart.common.light;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;

/**
 * Base of the camera settings funcs of the new panel: a func reads and writes the camera's state through the
 * camera device manager it is given.
 */
public abstract class AbstractCameraFunc implements ICameraFunc {

    protected ITuyaMqttCameraDeviceManager deviceManager;

    public AbstractCameraFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /** A func with no condition of its own is always shown. */
    @Override
    public boolean isSupported() {
        return true;
    }

    /** A func whose rows carry their own titles has no title of its own: 0. */
    @Override
    public int getTitleResId() {
        return 0;
    }
}
