// Route handler of a camera's local album: "camera_local_video_photo" opens LocalPhotoVideoActivity with the
// route's extras (the camera's "extra_camera_uuid").
package com.tuya.smart.ipc.localphotovideo;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoVideoActivity;

public class LocalPhotoVideoApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_local_video_photo".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, LocalPhotoVideoActivity.class);
        }
    }
}
