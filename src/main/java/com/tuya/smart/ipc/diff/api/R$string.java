/*
 * Holds a generated integer resource identifier for the app name string.
 */
package com.tuya.smart.ipc.diff.api;

public final class R$string {
    public static final int app_name = 2131820744;
}
