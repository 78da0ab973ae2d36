/*
 * Finishes a login by handing the Activity to an optional GoogleFlipService. When no such service
 * is registered, or it does not handle the login, the code sets the gesture-password flag, routes
 * to home and notifies LoginService.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.sociallogin_api.GoogleFlipService;

public class LoginRedirector {
    private static final String GESTURE_PASSWORD_FROM_LOGIN = "gesture_password_from_login";

    public void redirectToHome(Context context) {
        boolean handled = false;
        GoogleFlipService googleFlipService = (GoogleFlipService) ServiceLocator3.getServiceRegistry().getService(GoogleFlipService.class.getName());
        if (googleFlipService != null) {
            // context must be an Activity here, or the cast fails.
            handled = googleFlipService.interceptLogin((Activity) context);
        }
        if (!handled) {
            PreferencesUtil.set(GESTURE_PASSWORD_FROM_LOGIN, true);
            RouteBuilder routeBuilder = UrlRouter.makeBuilder(context, "home");
            routeBuilder.addParam("killOther", "true");
            UrlRouter.execute(routeBuilder);
            // LoginService is notified only after the home route has been executed, and is skipped
            // when no such service is registered.
            LoginService loginService = (LoginService) ServiceLocator3.getServiceRegistry().getService(LoginService.class.getName());
            if (loginService != null) {
                loginService.onLoginSuccess(context);
            }
        }
    }
}
