/*
 * Resolves the social-login plugins once, when the class is initialised, through ServiceRouter,
 * and exposes each plugin's login object through a static getter.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLoginPlugin;

@SuppressWarnings("unused")
public class SocialLoginPlugins {
    public static final ITuyaTwitterLoginPlugin twitterPlugin = ServiceRouter.getService(ITuyaTwitterLoginPlugin.class);

    public static final ITuyaFacebookLoginPlugin facebookPlugin = ServiceRouter.getService(ITuyaFacebookLoginPlugin.class);

    /**
     * Assigned in the static block below, after the Twitter and Facebook fields are set in
     * declaration order.
     */
    public static final ITuyaAmazonLoginPlugin amazonPlugin;

    static {
        ITuyaQQLoginPlugin qqPlugin = ServiceRouter.getService(ITuyaQQLoginPlugin.class);
        amazonPlugin = ServiceRouter.getService(ITuyaAmazonLoginPlugin.class);
    }

    /**
     * Each getter returns null when its plugin was not found at class initialisation, so callers
     * must check for null before starting a login.
     */
    public static ITuyaAmazonLogin getAmazonLogin() {
        if (amazonPlugin == null) {
            return null;
        }
        return amazonPlugin.getLogin();
    }

    public static ITuyaTwitterLogin getTwitterLogin() {
        if (twitterPlugin == null) {
            return null;
        }
        return twitterPlugin.getLogin();
    }

    public static ITuyaFacebookLogin getFacebookLogin() {
        if (facebookPlugin == null) {
            return null;
        }
        return facebookPlugin.getLogin();
    }
}
