package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * Told about changes of the current family and the family list. Every method has an empty default,
 * so a listener overrides only what it needs.
 */
public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver {
    /** The current family changed to homeId / homeName. */
    default void onCurrentFamilyChanged(long homeId, String homeName) {
    }

    default void onCurrentFamilyNameChanged(String familyName) {
    }

    default void onFamilyStateChanged(long homeId, String homeName, boolean changed) {
    }

    default void onFamilyListChanged() {
    }

    /** The current family was removed (byCurrentUser: the user left or deleted it). */
    default void onCurrentFamilyRemoved(long homeId, String homeName, boolean byCurrentUser) {
    }

    /** The user has no family any more. */
    default void onNotifyNoneFamily() {
    }

    /** Current family switched (homeId, homeName). */
    default void onFamilySwitched(long homeId, String homeName) {
    }

    /** Current family removed (homeId, homeName, removed by this user). */
    default void onCurrentHomeRemoved(long homeId, String homeName, boolean removed) {
    }

    /** Current family renamed. */
    default void onFamilyRenamed(String homeName) {
    }

    /** Family list loaded. */
    default void onFamilyListUpdated(List<HomeBean> homeBeans, HomeBean currentHome) {
    }

    /** No family left. */
    default void onNoFamilyLeft() {
    }

    /** Family state changed (true when the current family changed). */
    default void onFamilyStateChange(boolean currentFamilyChanged) {
    }
}
