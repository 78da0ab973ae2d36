package com.tuya.smart.family.api.listener;

/** Told when the user has left a family (place). */
public interface OnLeaveFamilyListener {
    void onLeaveFamily(long familyId);
}
