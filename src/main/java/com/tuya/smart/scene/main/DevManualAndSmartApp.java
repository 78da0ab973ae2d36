// Route handler of "devManualAndSmart" (a device's "scenes" entry, DeviceNavigator.openDeviceManual): opens the
// device's scene page with the route's devId.
package com.tuya.smart.scene.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.scene.main.activity.DevManualAndSmartActivity;

public class DevManualAndSmartApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, DevManualAndSmartActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        ActivityNavigator.startActivity(context, intent, 0, false);
    }
}
