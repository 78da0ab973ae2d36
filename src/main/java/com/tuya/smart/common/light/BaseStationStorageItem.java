package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Settings row of a base station's storage; a tap sends the row's message code. */
public class BaseStationStorageItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public BaseStationStorageItem(int id, ITuyaMqttCameraDeviceManager deviceManager) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isStationStorageSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_station_storage;
    }
}
