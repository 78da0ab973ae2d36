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
    public static final ITuyaTwitterLoginPlugin twitterPlugin = PluginManager.findPlugin(ITuyaTwitterLoginPlugin.class);

    public static final ITuyaFacebookLoginPlugin facebookPlugin = PluginManager.findPlugin(ITuyaFacebookLoginPlugin.class);

    public static final ITuyaAmazonLoginPlugin amazonPlugin;

    static {
        ITuyaQQLoginPlugin qqPlugin = PluginManager.findPlugin(ITuyaQQLoginPlugin.class);
        amazonPlugin = PluginManager.findPlugin(ITuyaAmazonLoginPlugin.class);
    }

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
