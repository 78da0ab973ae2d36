package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Gets the details (HomeBean) of the current family; all methods default to empty.
 */
public interface OnFamilyDetailObserver {
    default void onGetCurrentFamilyDetail(HomeBean homeBean) {
    }

    default void onFamilyDetailUpdated(HomeBean homeBean) {
    }

    default void onFamilyDetail(HomeBean homeBean) {
    }

    /** Details of the current family. */
    default void onCurrentFamilyDetail(HomeBean homeBean) {
    }
}
