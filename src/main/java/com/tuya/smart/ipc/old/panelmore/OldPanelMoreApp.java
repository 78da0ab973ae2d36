// Route handler of a camera's old settings screens: "camera_old_panel_more" opens the old CameraSettingActivity,
// "camera_old_motion_monitor" the old motion detection screen, with the route's extras ("extra_camera_uuid").
package com.tuya.smart.ipc.old.panelmore;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.old.panelmore.activity.OldMotionMonitorActivity;

public class OldPanelMoreApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_old_panel_more".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraSettingActivity.class);
        } else if ("camera_old_motion_monitor".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, OldMotionMonitorActivity.class);
        }
    }
}
