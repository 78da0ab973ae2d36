// Route handler of the QR scan screen: "scan" opens ScanActivity with the route's extras ("extra_source_from").
package com.tuya.smart.scan;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.scan.activity.ScanActivity;

public class ScanApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, ScanActivity.class);
    }
}
