// Route handler of "more_service": the more-services page (third-party services).
package com.tuya.smart.personal_third_service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.personal_third_service.activity.MoreServiceActivity;

/** Route "more_service" -> MoreServiceActivity. */
public class MoreServiceApp extends RouteHandler {

    /**
     * Every url opens the page; url and requestCode are not read, so no result comes back to the
     * caller.
     */
    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, MoreServiceActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        // A non-Activity context, such as the application context, can only start an activity in a
        // new task, which is why the flag is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
