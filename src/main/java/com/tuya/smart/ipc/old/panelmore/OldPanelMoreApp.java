// Route handler of a camera's old settings list: "camera_old_panel_more" opens the old CameraSettingActivity with
// the route's extras (the camera's "extra_camera_uuid").
package com.tuya.smart.ipc.old.panelmore;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;

public class OldPanelMoreApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_old_panel_more".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraSettingActivity.class);
        }
    }
}
