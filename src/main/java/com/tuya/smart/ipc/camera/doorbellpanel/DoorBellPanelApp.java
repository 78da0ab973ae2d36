// Route handler of a doorbell camera's panel: "doorbell_camera_panel" opens DoorBellCameraPanelActivity with the
// route's extras (the camera's "extra_camera_uuid").
package com.tuya.smart.ipc.camera.doorbellpanel;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPanelActivity;

public class DoorBellPanelApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, DoorBellCameraPanelActivity.class);
    }
}
