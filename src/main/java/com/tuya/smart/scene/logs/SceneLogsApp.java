package com.tuya.smart.scene.logs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.scene.logs.activity.SceneLogsActivity;

/**
 * Route handler of "scene_log_list": opens the scene log screen of the current home (the smart
 * tab's log button). The route's extras (homeId) are passed on to the screen.
 */
public class SceneLogsApp extends RouteHandler {

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if (!TextUtils.equals(path, "scene_log_list") || context == null) {
            return;
        }
        Intent intent = new Intent(context, SceneLogsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
