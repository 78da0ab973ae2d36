// Route handler of "push_setting": the push settings page.
package com.tuya.smart.message.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;

/** Route "push_setting" -> PushSettingActivity. */
public class PushSettingApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, PushSettingActivity.class);
        // extraParams may be null; when given, its keys reach the page as intent extras.
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK; requestCode is not used, so no result comes back.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
