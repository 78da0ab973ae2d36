package com.tuya.smart.family.api.listener;

import java.util.List;

/** Told when a family (place) has been created or its details updated. */
public interface OnFamilyCompleteListener {
    void onFamilyUpdated(long familyId, String name, double longitude, double latitude, String geoName, List<String> rooms);
}
