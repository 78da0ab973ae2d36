// The BLE scan page service (TuyaBlueScanService): opens the scan page with the caller's extras.
package com.tuya.smart.activator.bluescan.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.bluescan.ui.activity.BlueScanActivity;
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanService;

public class TuyaBlueScanServiceImpl extends TuyaBlueScanService {
    @Override
    public void init(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BlueScanActivity.class);
        // A null bundle opens the scan page with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // An Activity launches into its own task. Other contexts, such as the application or a
        // service, need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
