/*
 * A camera settings row with a fixed message code and title, shown only when a device manager is
 * set and reports the feature.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Base station row listing its cameras; a tap opens the station's camera list. */
public class BaseStationSettingItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public BaseStationSettingItem(ITuyaMqttCameraDeviceManager deviceManager) {
        super(1408);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        // deviceManager is public and read on each call, so a null or later replaced manager
        // changes the row's visibility without throwing.
        return deviceManager != null && deviceManager.isFeatureSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_gateway_dev_list;
    }
}
