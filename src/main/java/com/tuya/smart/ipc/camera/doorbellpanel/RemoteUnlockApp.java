// Route handler of a doorbell's remote unlock: "ipc_doorbell_remote_unlock" opens DoorbellRemoteUnlockActivity with
// the route's extras (the doorbell's "extra_camera_uuid").
package com.tuya.smart.ipc.camera.doorbellpanel;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;

public class RemoteUnlockApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, DoorbellRemoteUnlockActivity.class);
    }
}
