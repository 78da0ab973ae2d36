package com.tuya.smart.login.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.antlost.manager.AntiLostExecutor;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.singleble.gw.impl.GatewayServiceExecutor;

/**
 * Login events of the app: an invalid session, a logout or a request for login all open the login
 * screen (closing the other screens when asked to); a logout also stops the BLE gateways' heartbeat and
 * the anti-lost tags' watch.
 */
public class LoginEventServiceImpl extends AbsLoginEventService {

    static void openLogin(Context context, Bundle extras, boolean clearTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A user whose session ended is sent to login (the flag tells whether the app exits; it stays). */
    @Override
    public void onSessionInvalid(Context context, boolean exit) {
        openLogin(context, null, true);
    }

    @Override
    public void goToLogin(Application application) {
        openLogin(application, null, true);
    }

    @Override
    public void onLogout(Application application) {
        GatewayServiceExecutor.INSTANCE.onUserLogout();
        AntiLostExecutor.INSTANCE.onUserLogout();
        openLogin(application, null, true);
    }

    @Override
    public void onLogout(Activity activity, Bundle extras) {
        GatewayServiceExecutor.INSTANCE.onUserLogout();
        AntiLostExecutor.INSTANCE.onUserLogout();
        openLogin(activity, extras, true);
        activity.finish();
    }

    @Override
    public void goToLogin(Activity activity, boolean clearTask) {
        openLogin(activity, null, clearTask);
    }

    @Override
    public void goToLogin(Activity activity, Bundle extras) {
        openLogin(activity, extras, false);
    }
}
