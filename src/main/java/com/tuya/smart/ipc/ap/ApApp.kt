/*
 * Routes one navigation key to the camera AP panel, starting CameraAPActivity with the caller's
 * extras and request code.
 */
package com.tuya.smart.ipc.ap

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.common.light.ActivityLauncher
import com.tuya.smart.common.light.RouteHandler
import com.tuya.smart.ipc.ap.activity.CameraAPActivity

class ApApp : RouteHandler() {

    override fun route(context: Context?, uri: String?, extras: Bundle?, requestCode: Int) {
        // A null or different uri fails this null-safe comparison, so the call does nothing.
        if (TextUtils.equals(uri, "camera_ap_panel")) {
            ActivityLauncher.startActivityWithExtras(
                context,
                extras,
                requestCode,
                CameraAPActivity::class.java
            )
        }
    }
}
