package com.tuya.smart.common.light;

/**
 * Shared login switches. quickLoginState is 1 while a quick (code) login waits for the user to
 * set a password; the password screen sets it back to 0.
 */
public class LoginSwitch {
    public static int quickLoginState = 0;
}
