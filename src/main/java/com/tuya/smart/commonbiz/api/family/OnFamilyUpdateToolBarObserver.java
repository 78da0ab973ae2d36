package com.tuya.smart.commonbiz.api.family;

/**
 * Told whether the family toolbar (family name / home functions) should show.
 */
public interface OnFamilyUpdateToolBarObserver {
    default void onUpdateToolBar(boolean show) {
    }

    /** Same as onUpdateToolBar. */
    default void onToolBarVisibilityChanged(boolean show) {
    }
}
