// Route handler of "about": the about page, and of "rate" (the about page's rate-us row): the app's
// page in the phone's app store.
package com.tuya.smart.perosnal_about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;

/** Route "about" -> AboutActivity, "rate" -> the store page of this package (market://details). */
public class AboutApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = "rate".equals(url)
                ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                : new Intent(context, AboutActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
