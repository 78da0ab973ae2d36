// Route handler of "setting": the settings page.
package com.tuya.com.personal_setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;

/** Route "setting" -> SettingActivity. */
public class SettingApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        // Opens the settings page and copies in extraParams when they are given. Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an Activity, so
        // the flag is added only in that case.
        Intent intent = new Intent(context, SettingActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
