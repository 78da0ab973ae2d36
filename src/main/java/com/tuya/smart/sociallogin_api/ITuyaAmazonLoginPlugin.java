package com.tuya.smart.sociallogin_api;

/** Plugin (found through PluginManager) that provides the Amazon sign-in. */
public interface ITuyaAmazonLoginPlugin {
    ITuyaAmazonLogin getLogin();
}
