package com.tuya.smart.activator.core.api.listener;

/** Listener of a mesh activation run, which reports several devices and then one end. */
public interface ITyMeshDeviceActiveListener extends ITyDeviceActiveListener {
    /** The run is over: every device has succeeded, failed or timed out. */
    void onFinish();
}
