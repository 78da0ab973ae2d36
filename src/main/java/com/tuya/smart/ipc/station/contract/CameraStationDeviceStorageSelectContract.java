package com.tuya.smart.ipc.station.contract;

import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;

/** Where a base station stores recordings: the view shows the choice, the model sends it. */
public interface CameraStationDeviceStorageSelectContract {

    interface ICameraStationDeviceStorageSelectView {
        void updateView(StationStorageMode mode);

        void showError();
    }

    interface ICameraStationDeviceStorageSelectModel {
        void setStationStorageMode(StationStorageMode mode);

        boolean isStationStorageSupported();
    }
}
