// H5 plugin "TYCamera": tells the page whether the phone has a camera.
package com.tuya.smart.common.light;

import android.content.pm.PackageManager;

public class CameraPlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, WebEventSender callback) {
        // Only the hasCamera action is answered; returning false for any other action leaves it
        // unhandled by this plugin.
        if ("hasCamera".equals(action)) {
            // FEATURE_CAMERA_ANY counts front, back or external cameras; with no context the
            // answer is false, sent as the text "true" or "false".
            boolean has = context != null
                    && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
            JsResult result = new JsResult();
            result.put("hasCamera", String.valueOf(has));
            callback.success(result);
            return true;
        }
        return false;
    }
}
