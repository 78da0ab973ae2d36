package com.tuya.smart.sociallogin_api;

import android.app.Activity;
import android.content.Intent;

/** Facebook sign-in bound to a login or register screen. */
public interface ITuyaFacebookLogin {

    /** Whether the sign-in was started from this activity. */
    boolean isBoundTo(Activity activity);

    /** Whether the sign-in can run in this activity. */
    boolean isSupported(Activity activity);

    /** Passes the activity result of the sign-in page on. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
