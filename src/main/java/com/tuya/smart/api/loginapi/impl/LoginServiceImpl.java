// The login-success micro-service: once a user has signed in, chooses and registers the push channel and starts
// keeping the home's BLE sub-devices linked through their gateways and its anti-lost tags watched.
package com.tuya.smart.api.loginapi.impl;

import android.content.Context;

import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.antlost.manager.AntiLostExecutor;
import com.tuya.smart.common.light.PushChannelManager;
import com.tuya.smart.singleble.gw.impl.GatewayServiceExecutor;

public class LoginServiceImpl extends LoginService {

    @Override
    public void onLoginSuccess(Context context) {
        PushChannelManager.getInstance().selectPushChannel();
        GatewayServiceExecutor.INSTANCE.onUserLogin();
        AntiLostExecutor.INSTANCE.onUserLogin();
    }
}
