/*
 * Looks up the family service in the service registry and returns its current home id, or 0 when
 * no such service is registered.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public class FamilyHelper {

    public static long getFamilyId() {
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator3.getServiceRegistry().getService(AbsFamilyService.class.getName());

        if (familyService != null) {
            return familyService.getHomeId();
        } else {
            return 0L;
        }
    }
}
