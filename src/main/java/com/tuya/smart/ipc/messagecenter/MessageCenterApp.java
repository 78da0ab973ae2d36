// Route handler of a camera's messages: "camera_message_panel" opens CameraMotionMessageActivity with the route's
// extras (the camera's "extra_camera_uuid", the day "extra_camera_daytime").
package com.tuya.smart.ipc.messagecenter;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.messagecenter.activity.CameraMotionMessageActivity;

public class MessageCenterApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_message_panel".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode,
                    CameraMotionMessageActivity.class);
        }
    }
}
