/*
 * Lazily creates one shared helper that looks up the family service from ServiceLocator in its
 * constructor and forwards current-home queries to it, answering 0 or null when that lookup found
 * no service.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.api.ITuyaHome;

@Deprecated
public class CurrentHomeHelper {

    public AbsFamilyService familyService;

    public static CurrentHomeHelper instance;

    public CurrentHomeHelper() {
        // The service is resolved only here, so a service registered after the first getInstance
        // call is not picked up by the shared instance unless familyService is reassigned.
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    public static CurrentHomeHelper getInstance() {
        if (instance == null) {
            instance = new CurrentHomeHelper();
        }
        return instance;
    }

    public long getCurrentHomeId() {
        if (familyService!=null)
            return familyService.getCurrentHomeId();
        return 0L;
    }

    @Deprecated
    public ITuyaHome getCurrentHome() {
        if (familyService!=null)
            return familyService.getCurrentHome();
        return null;
    }


}
