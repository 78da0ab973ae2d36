// Route handler of the multi-camera grid: "camera_mutli_panel" opens CameraMultiPanelActivity with the route's extras.
package com.tuya.smart.ipc.camera.multipanel;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPanelActivity;

/**
 * Only the one url is handled; any other url returns without opening anything.
 */
public class MultiPanelApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        // The constant is on the left, so a null url compares false instead of throwing. The
        // spelling must match the registered route exactly.
        if ("camera_mutli_panel".equals(url)) {
            // The route's extras pass through unchanged, so the screen reads its camera and home
            // ids from them.
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraMultiPanelActivity.class);
        }
    }
}
