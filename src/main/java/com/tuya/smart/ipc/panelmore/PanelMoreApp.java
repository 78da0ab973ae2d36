// Route handler of a camera's settings list: "camera_panel_more" opens CameraSettingActivity, "camera_motion_monitor"
// the motion detection settings (CameraMotionMonitorActivity), "camera_time_zone_select" the time zone choice
// (CameraTimeZoneSelectActivity), with the route's extras (the camera's "extra_camera_uuid").
package com.tuya.smart.ipc.panelmore;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity;

public class PanelMoreApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_panel_more".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraSettingActivity.class);
        } else if ("camera_motion_monitor".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraMotionMonitorActivity.class);
        } else if ("camera_time_zone_select".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraTimeZoneSelectActivity.class);
        }
    }
}
