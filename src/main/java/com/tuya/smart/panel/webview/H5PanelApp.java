/* Route handler of "panel_h5": opens the H5 device panel with the route's extras (devId, Uri, Title, ...). */
package com.tuya.smart.panel.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.panel.webview.activity.SmartDeviceActivity;

public class H5PanelApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, SmartDeviceActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
