/*
 * Static shortcuts to the LoginUserService found through ServiceLocator: when no service is
 * registered, isLoggedIn reports signed out and startLogin does nothing.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.api.loginapi.LoginUserService;

public class LoginHelper {

    public static boolean isLoggedIn() {
        LoginUserService service = (LoginUserService) ServiceLocator.getInstance().getService(LoginUserService.class.getName());
        return service != null && service.isSignedIn();
    }

    public static void startLogin(Context context) {
        LoginUserService service = (LoginUserService) ServiceLocator.getInstance().getService(LoginUserService.class.getName());
        if (service != null) {
            service.openLogin(context);
        }
    }

}
