// Route handler of "config_device" (the add-device screen's entries, DeviceConfigHelper): the
// pairing entrance.
package com.tuya.smart.activator.entrance;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.common.light.RouteHandler;

public class ActivatorEntranceApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivatorEntranceActivity.startAction(context);
    }
}
