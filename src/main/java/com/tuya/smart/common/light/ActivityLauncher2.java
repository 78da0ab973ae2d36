// Opens system screens for the camera pages (the phone's Wi-Fi settings).
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class ActivityLauncher2 {

    private ActivityLauncher2() {
    }

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
