package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import com.tuya.smart.common.light.BaseFragment2;

/** Micro-service of the Google Home ("flip") account linking. */
public abstract class GoogleFlipService extends BaseFragment2 {

    /** Handles a pending Google linking after login; true when it took over the navigation. */
    public abstract boolean interceptLogin(Activity activity);

    /** Asks the cloud whether Google Home deep linking is available for the user. */
    public abstract void checkDpLink(ITuyaGoogleFlipDpLink callback);
}
