// Route handler of a camera's cloud-storage playback: "camera_cloud_panel" opens CameraCloudPlaybackActivity with
// the route's extras (the camera's "extra_camera_uuid", "extra_position", "clearCache").
package com.tuya.smart.ipc.cloud.panel;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudPlaybackActivity;

public class CloudPanelApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_cloud_panel".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode,
                    CameraCloudPlaybackActivity.class);
        }
    }
}
