// Route handler of "about": the about page.
package com.tuya.smart.perosnal_about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;

/** Route "about" -> AboutActivity. */
public class AboutApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, AboutActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
