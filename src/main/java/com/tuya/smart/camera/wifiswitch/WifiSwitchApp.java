// Route handler of a camera's Wi-Fi switch: "camera_wifi_switch" opens CameraWifiSwitchActivity with the route's
// extras (the camera's "extra_camera_uuid"); "camera_panel_info" opens the camera's device information screen.
package com.tuya.smart.camera.wifiswitch;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.camera.wifiswitch.activity.CameraWifiSwitchActivity;
import com.tuya.smart.camera.wifiswitch.activity.DeviceMessageActivity;
import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;

public class WifiSwitchApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_wifi_switch".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, CameraWifiSwitchActivity.class);
        } else if ("camera_panel_info".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, DeviceMessageActivity.class);
        }
    }
}
