// The login-success micro-service: once a user has signed in, chooses and registers the push channel.
package com.tuya.smart.api.loginapi.impl;

import android.content.Context;

import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.common.light.PushChannelManager;

public class LoginServiceImpl extends LoginService {

    @Override
    public void onLoginSuccess(Context context) {
        PushChannelManager.getInstance().selectPushChannel();
    }
}
