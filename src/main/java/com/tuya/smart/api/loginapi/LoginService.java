package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service told when a login has succeeded.
 */
public abstract class LoginService extends BaseFragment2 {
    public abstract void onLoginSuccess(Context context);
}
