/* Route handler of "tuyaweb": opens the web container with the route's extras (Uri, Title, Toolbar, Login). */
package com.tuya.smart.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.common.light.UrlRouter;

public class WebApp extends RouteHandler {

    @Override
    public void route(Context context, String uri, Bundle extras, int requestCode) {
        if (!UrlRouter.WEB_ROUTE.equals(uri)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
