/*
 * Routes the add_device path to AddDeviceActivity; any other path is ignored, and extras are not
 * passed on.
 */
package com.tuya.smart.light.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.light.manage.mvp.AddDeviceActivity;

public class TuyaManageApp extends RouteHandler {
    @Override
    public void route(Context context, String path, Bundle extras, int requestCode) {
        switch (path){
            case "add_device":
                // Started with startActivity, so requestCode is unused and no result comes back.
                context.startActivity(new Intent(context, AddDeviceActivity.class));
                break;
        }
    }
}
