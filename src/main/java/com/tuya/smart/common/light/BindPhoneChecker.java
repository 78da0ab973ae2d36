/*
 * Decides whether to send the user to the phone-binding page: it returns true only when a user is
 * logged in with an empty mobile number and the route has been started.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class BindPhoneChecker {
    public static boolean promptBindPhone(Activity activity){
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return false;
        }
        if (TextUtils.isEmpty(user.getMobile())) {
            RouteBuilder builder = new RouteBuilder(activity, "bind_cellphonestyle1");
            builder.setRequestCode(110);
            UrlRouter.execute(builder);
            return true;
        }

        return false;
    }
}
