// Route target of the AP pairing tip page (join the device's hotspot); the first commit holds no logic for this page, so it has no views.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;

public class WifiHotspotTipActivity extends Activity {
    public static void actionStart(Activity activity, String token, String ssid, String password) {
        activity.startActivity(new Intent(activity, WifiHotspotTipActivity.class).putExtra("token", token).putExtra("ssid", ssid).putExtra("password", password));
    }
}
