package com.tuya.smart.commonbiz.api.family;

/**
 * Receives the id and name of the current family.
 */
public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long homeId, String homeName);
}
