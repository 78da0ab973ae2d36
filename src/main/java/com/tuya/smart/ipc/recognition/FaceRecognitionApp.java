// Route handler of a camera's face recognition: "camera_face_recognition" opens FaceDetectActivity with the route's
// extras (the camera's "extra_camera_uuid").
package com.tuya.smart.ipc.recognition;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.ipc.recognition.activity.FaceDetectActivity;

public class FaceRecognitionApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, FaceDetectActivity.class);
    }
}
