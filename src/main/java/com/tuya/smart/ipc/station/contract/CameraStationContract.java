package com.tuya.smart.ipc.station.contract;

import java.util.ArrayList;

/** Contract of a base station's panel: its name, its cameras (reply 9000) and their cover pictures (reply 9030). */
public interface CameraStationContract {

    interface ICameraStationModel {

        String getDeviceName();

        void fetchSubDeviceCovers(ArrayList<String> nodeIds);

        void onDestroy();
    }
}
