/*
 * Route handler that opens the device ordering screen for the route name family_devices and passes
 * on the home id from the bundle; it ignores any other route.
 */
package com.tuya.smart.familydevices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.familydevices.activity.DevicesSortActivity;

public class FamilyDeviceApp extends RouteHandler {


    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if (TextUtils.equals(route, "family_devices")) {
            Intent intent = new Intent(context, DevicesSortActivity.class);
            // bundle must be non-null; a missing homeId key reads as 0.
            intent.putExtra("homeId", bundle.getLong("homeId"));
            // The cast requires context to be an Activity; the requestCode argument is not used,
            // and 0 is passed instead.
            ActivityNavigator.start((Activity) context, intent, 0, false);
        }
    }
}
