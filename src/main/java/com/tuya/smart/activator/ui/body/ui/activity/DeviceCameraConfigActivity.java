// Route target of the camera pairing page without Wi-Fi (QC_NO_WIFI); the first commit holds no logic for this page, so it has no views.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;

public class DeviceCameraConfigActivity extends Activity {
    public static void actionStart(Activity activity, String ssid, String password, String token) {
        activity.startActivity(new Intent(activity, DeviceCameraConfigActivity.class).putExtra("ssid", ssid).putExtra("password", password).putExtra("token", token));
    }
}
