// Route handler of a camera's live panels: "camera_panel" opens CameraPanelActivity, as do a TOSEE camera's
// "toco_camera_panel" and a single half-fisheye camera's "ipc_camera_panel_3" (whose kinds the panel's model,
// BaseCameraPanelModel, tells apart), "camera_panel_2" the newer
// generation's panel, "camera_playback_panel" its SD-card playback, each with the route's extras (the camera's
// "extra_camera_uuid", name, product, share flag, local key; the playback's start time).
package com.tuya.smart.camera.whitepanel;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.camera.whitepanel.activity.CameraPanelActivity;
import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;

public class CameraPanelApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_panel".equals(url) || "toco_camera_panel".equals(url) || "ipc_camera_panel_3".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraPanelActivity.class);
        } else if ("camera_panel_2".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode,
                    com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity.class);
        } else if ("camera_playback_panel".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode,
                    com.tuya.smart.camera.blackpanel.activity.CameraPlaybackActivity.class);
        }
    }
}
