/*
 * Implements the QQ login plugin interface without declaring any members of its own.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;

public class QqLoginPluginImpl implements ITuyaQQLoginPlugin {
}
