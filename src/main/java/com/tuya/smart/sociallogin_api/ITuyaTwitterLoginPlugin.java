package com.tuya.smart.sociallogin_api;

/** Plugin (found through PluginManager) that provides the Twitter sign-in. */
public interface ITuyaTwitterLoginPlugin {
    ITuyaTwitterLogin getLogin();
}
