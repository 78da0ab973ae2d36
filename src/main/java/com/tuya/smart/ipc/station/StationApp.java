// Route handler of a camera base station: "ipc_base_station" opens CameraStationActivity, "ipc_base_station_storage"
// its storage (CameraStationStorageActivity), with the route's extras (the station's "extra_camera_uuid").
package com.tuya.smart.ipc.station;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.station.activity.CameraStationActivity;
import com.tuya.smart.ipc.station.activity.CameraStationStorageActivity;

public class StationApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode,
                "ipc_base_station_storage".equals(url) ? CameraStationStorageActivity.class : CameraStationActivity.class);
    }
}
