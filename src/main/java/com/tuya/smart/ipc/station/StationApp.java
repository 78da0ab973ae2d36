// Route handler of a camera base station: "ipc_base_station" opens CameraStationActivity with the route's extras
// (the station's "extra_camera_uuid").
package com.tuya.smart.ipc.station;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.station.activity.CameraStationActivity;

public class StationApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraStationActivity.class);
    }
}
