// Route handler of a camera's preset points: "camera_preset_point" opens CameraPresetPointActivity with the
// route's extras (the camera's "extra_camera_uuid").
package com.tuya.smart.ipc.presetpoint;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;

public class PresetPointApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraPresetPointActivity.class);
    }
}
