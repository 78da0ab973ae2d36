/*
 * Stand-in for the Mist template engine's environment (a UI renderer that no registry serves), written from
 * the app's callers: which package's resources a template reads.
 */
package com.tuya.android.mist.api;

public class Env {
    public String packageName;
    public String bundleName;
}
