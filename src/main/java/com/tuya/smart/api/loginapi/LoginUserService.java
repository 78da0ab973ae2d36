package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service for the signed-in user: login state and the way to the login screen.
 */
public abstract class LoginUserService extends BaseFragment2 {

    /** True when a user is signed in. */
    public abstract boolean isLoggedIn();

    /** Same as isLoggedIn. */
    public abstract boolean isSignedIn();

    /** True for a temporary (demo) user. */
    public abstract boolean isTemporaryUser();

    /** Asks the user to sign in. */
    public abstract void promptLogin(Context context);

    /** Opens the login screen. */
    public abstract void openLogin(Context context);
}
