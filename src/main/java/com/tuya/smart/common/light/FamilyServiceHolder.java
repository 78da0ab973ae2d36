/*
 * Fetches the family service from ServiceLocator on first use, caches it in a static field, and
 * reports its family id.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public final class FamilyServiceHolder {

    @SuppressLint("StaticFieldLeak")
    public static AbsFamilyService familyService;

    public static long getFamilyId() {
        if (familyService == null) {
            familyService = (AbsFamilyService) ServiceLocator.getInstance()
                    .getService(AbsFamilyService.class.getName());
        }

        // If the lookup gave null, this returns 0, and the next call tries the lookup again.
        return familyService == null ? 0 : familyService.getFamilyId();
    }

}
