package com.tuya.smart.sociallogin_api;

/** Plugin (found through PluginManager) that provides the Facebook sign-in. */
public interface ITuyaFacebookLoginPlugin {
    ITuyaFacebookLogin getLogin();
}
