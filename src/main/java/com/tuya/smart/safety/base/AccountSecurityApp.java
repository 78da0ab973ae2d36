// Route handler of "account_and_safety" (the personal info page's account-security row) and of the
// bind and change pages that AccountSecurityRouter opens ("bind_email_style", "bind_cellphonestyle1",
// "change_phone_email").
package com.tuya.smart.safety.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.login.base.activity.ChangePhoneEmailNumberActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;
import com.tuya.smart.safety.base.activity.AccountSecurityActivity;

/** "account_and_safety" -> AccountSecurityActivity, "change_phone_email" -> ChangePhoneEmailNumberActivity, the bind routes -> SmsLoginPhoneBindActivity. */
public class AccountSecurityApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        Class<?> target = "account_and_safety".equals(url) ? AccountSecurityActivity.class
                : "change_phone_email".equals(url) ? ChangePhoneEmailNumberActivity.class
                : SmsLoginPhoneBindActivity.class;
        Intent intent = new Intent(context, target);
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
