// Clears what the signed-out user left on this device after a logout.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/** Forgets the account and password that a debug build keeps for the login form (LoginPresenter). */
public final class SessionCleaner {

    private SessionCleaner() {
    }

    public static void clear(Context context) {
        PreferencesUtil.set("cache_username", "");
        PreferencesUtil.set("cache_password", "");
    }
}
