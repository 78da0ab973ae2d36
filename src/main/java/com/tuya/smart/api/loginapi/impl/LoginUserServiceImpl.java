// The signed-in user micro-service: login state from the SDK user, and the way to the login screen.
package com.tuya.smart.api.loginapi.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.sdk.api.ITuyaUser;

/**
 * Reads login state from TuyaHomeSdk's user instance on each call; nothing is cached here.
 */
public class LoginUserServiceImpl extends LoginUserService {

    /** User type of a temporary (demo) account. */
    public static final int USER_TYPE_TEMPORARY = 8;

    @Override
    public boolean isLoggedIn() {
        ITuyaUser userInstance = TuyaHomeSdk.getUserInstance();
        // A missing SDK user instance counts as signed out instead of throwing.
        return userInstance != null && userInstance.isLogin();
    }

    @Override
    public boolean isSignedIn() {
        return isLoggedIn();
    }

    @Override
    public boolean isTemporaryUser() {
        ITuyaUser userInstance = TuyaHomeSdk.getUserInstance();
        User user = userInstance == null ? null : userInstance.getUser();
        // A null user instance or a null user reads as not temporary; only userType 8 counts.
        return user != null && user.getUserType() == USER_TYPE_TEMPORARY;
    }

    @Override
    public void promptLogin(Context context) {
        // There is no separate prompt; asking the user to sign in just opens the login screen.
        openLogin(context);
    }

    @Override
    public void openLogin(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context, such as an application or service,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws. From an Activity, the login screen joins
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
