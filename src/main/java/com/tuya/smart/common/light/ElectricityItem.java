/*
 * A camera settings entry that is shown only when the device manager reports electric support and
 * that uses the electric title string. The activity id goes to the base class. The manager is
 * stored unchecked, so it must be non-null when isSupported runs.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

public class ElectricityItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public ElectricityItem(ITuyaMqttCameraDeviceManager deviceManager, int moreActivityId) {
        super(moreActivityId);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportElectric();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_electric_title;
    }
}
