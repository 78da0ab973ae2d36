/*
 * Enumerates three page states: loading, showing and hidden.
 */
package com.tuya.smart.jsbridge.runtime;

public enum PageStatus {
    ON_LOAD,
    ON_SHOW,
    ON_HIDE
}
