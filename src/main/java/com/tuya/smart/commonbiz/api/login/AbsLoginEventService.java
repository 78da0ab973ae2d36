package com.tuya.smart.commonbiz.api.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service for login events: session expiry, logout and going back to the login screen.
 */
public abstract class AbsLoginEventService extends BaseFragment2 {

    /** The cloud session became invalid (isLogin: a user was signed in). */
    public abstract void onSessionInvalid(Context context, boolean isLogin);

    /** Opens the login screen from outside any activity. */
    public abstract void goToLogin(Application application);

    public abstract void onLogout(Application application);

    /** The user logged out from the activity; extras may be null. */
    public abstract void onLogout(Activity activity, Bundle extras);

    /** Goes to the login screen from the activity (clearTask: close the other screens). */
    public abstract void goToLogin(Activity activity, boolean clearTask);

    /** Goes to the login screen from the activity with the extras. */
    public abstract void goToLogin(Activity activity, Bundle extras);
}
