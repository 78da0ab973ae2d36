/*
 * Adds more family callbacks on top of OnFamilyChangeExObserver. Each one has an empty default
 * body, so an implementer overrides only the events it handles.
 */
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * Family change listener with the home-list style callbacks; all methods default to empty.
 */
public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {
    /**
     * This overloads the parent's two-argument onCurrentFamilyChanged and does not replace it, so
     * overriding one never catches calls to the other.
     */
    default void onCurrentFamilyChanged(long homeId, String homeName, boolean manager) {
    }

    default void onNoFamily() {
    }

    default void onFamilyRemoved(boolean deletedByMyself) {
    }

    /**
     * Overload of the parent's three-argument onFamilyStateChanged, not an override; each must be
     * overridden separately.
     */
    default void onFamilyStateChanged(boolean currentFamilyChanged) {
    }

    default void onFamilyChanged() {
    }

    default void onFamilyShifted(long newHomeId, String deviceId, boolean isPrimaryFamily) {
    }

    default void onFamilyNameChanged(String homeName) {
    }

    default void onFamilyListLoaded(List<HomeBean> homeBeans, HomeBean currentHome) {
    }

    default void onHomeListUpdated(List<HomeBean> homeBeans, HomeBean currentHome) {
    }

    default void onCurrentHomeChanged(long homeId, String homeName) {
    }

    default void onHomeNameChanged(String homeName) {
    }

    default void onFamilyUpdate() {
    }

    default void onHomeInfoChanged(long homeId, String name, boolean isShare) {
    }

    default void onHasHomeChanged(boolean hasHome) {
    }
}
