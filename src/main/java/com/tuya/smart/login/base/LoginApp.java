/*
 * Only ROUTE_QR_LOGIN opens the QR-code login. Any other url, not just ROUTE_LOGIN, opens the
 * login screen, with the extras copied on when given.
 */
package com.tuya.smart.login.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.QRCodeLoginActivity;

/** Route handler of the login screen (route "login_registerstyle1") and of the QR-code login (route "login_qrlogin", for a result). */
public class LoginApp extends RouteHandler {
    public static final String ROUTE_LOGIN = "login_registerstyle1";
    public static final String ROUTE_QR_LOGIN = "login_qrlogin";

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        boolean qrLogin = ROUTE_QR_LOGIN.equals(url);
        Intent intent = new Intent(context, qrLogin ? QRCodeLoginActivity.class : LoginActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        // Only an Activity can get a result back. From any other context the QR login is started
        // normally and requestCode is dropped.
        if (qrLogin && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
