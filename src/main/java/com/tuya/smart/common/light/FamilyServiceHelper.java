/*
 * Fetches the family service from ServiceLocator and returns its current home id, or 0 when no
 * such service is registered.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public class FamilyServiceHelper {
    public static long getCurrentFamilyId() {
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            return familyService.getCurrentHomeId();
        }
        return 0;
    }
}
