// Route target of the gateway search page (WN pairing); the first commit holds no logic for this page, so it has no views.
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;

public class ScanGatewayActivity extends Activity {
    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, ScanGatewayActivity.class));
    }
}
