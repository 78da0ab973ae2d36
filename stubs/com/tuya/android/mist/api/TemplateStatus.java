/*
 * Stand-in for the Mist template engine's template status (a UI renderer that no registry serves), written
 * from the app's callers.
 */
package com.tuya.android.mist.api;

public enum TemplateStatus {
    EXIST, FAIL
}
