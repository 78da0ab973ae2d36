// Route handler of "bind_google" and "unbind_google" (the panel's Google Home control): the Google Home link screen.
package com.tuya.smart.google_flip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;

/** Routes "bind_google" and "unbind_google" -> GoogleFlipAuthActivity, with the route's extras and whether the account is bound. */
public class GoogleFlipApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, GoogleFlipAuthActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        intent.putExtra(GoogleFlipAuthActivity.EXTRA_BOUND, "bind_google".equals(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
