package com.tuya.smart.sociallogin_api;

/** Plugin (found through PluginManager) that marks the QQ sign-in as present. */
public interface ITuyaQQLoginPlugin {
}
