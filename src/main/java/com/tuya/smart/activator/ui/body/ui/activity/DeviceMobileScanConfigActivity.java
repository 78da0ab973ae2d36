// Route target of the NB/GPRS pairing page (scan the device's code); the page's logic is not in
// the first commit, so it holds no views.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;

public class DeviceMobileScanConfigActivity extends Activity {
    public static void actionStart(Activity activity, int mode) {
        activity.startActivity(new Intent(activity, DeviceMobileScanConfigActivity.class).putExtra("link_mode", mode));
    }
}
