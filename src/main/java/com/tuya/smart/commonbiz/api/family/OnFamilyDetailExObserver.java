package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Family detail listener that is also told when the details change.
 */
public interface OnFamilyDetailExObserver extends OnFamilyDetailObserver {
    default void onFamilyDetailChanged(HomeBean homeBean) {
    }
}
