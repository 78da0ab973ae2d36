/*
 * Shows the video-layout settings row only when the camera's device manager reports support for
 * it, and gives the row its title; the id passed in goes to the base row.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Settings row of the camera's video layout; a tap opens the layout screen. */
public class MotionTrackingItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public MotionTrackingItem(ITuyaMqttCameraDeviceManager deviceManager, int id) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        // A null manager hides the row instead of throwing.
        return deviceManager != null && deviceManager.isVideoLayoutSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_video_layout;
    }
}
