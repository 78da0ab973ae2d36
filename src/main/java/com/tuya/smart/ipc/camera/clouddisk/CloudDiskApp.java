// Route handler of a camera's cloud-disk service: "camera_cloud_disk" opens CameraCloudDiskActivity with the
// route's extras (the camera's "extra_camera_uuid").
package com.tuya.smart.ipc.camera.clouddisk;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;

public class CloudDiskApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_cloud_disk".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraCloudDiskActivity.class);
        }
    }
}
