package com.tuya.smart.commonbiz.api.family;

/**
 * Told when the current family (home) is switched.
 */
public interface OnFamilyChangeObserver {
    default void onFamilyShift(long homeId, String cause) {
    }
}
