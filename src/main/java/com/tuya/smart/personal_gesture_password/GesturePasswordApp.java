// Route handler of the gesture password routes that AccountSecurityRouter and SecurityRouter open
// ("check_set_gesture", "creat_gesture", "reset_gesture"): the gesture password page, with the
// request's extras (mode_type) and request code.
package com.tuya.smart.personal_gesture_password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.personal_gesture_password.activity.GesturePasswordActivity;

public class GesturePasswordApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Intent intent = new Intent(context, GesturePasswordActivity.class);
        if (extraParams != null) {
            intent.putExtras(extraParams);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
