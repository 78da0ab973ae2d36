package com.tuya.smart.ipc.station.contract;

/** Storage use of a base station: the view shows used and total space, the model loads them. */
public interface CameraStationStorageContract {

    interface ICameraStationStorageView {
        /** Used space, or -1 when it could not be read. */
        void updateStorageView(int used);

        /** Total space, or -1 when it could not be read. */
        void updateStorageShow(int total);
    }

    interface ICameraStationStorageModel {
        void loadStorageUsage();

        void loadStorageQuota();
    }
}
