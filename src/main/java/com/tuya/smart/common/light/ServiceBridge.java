/*
 * Calls into the homepage and dashboard modules through ServiceLocator, looking up each service by
 * its abstract class name at call time.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;

/**
 * 跨模块服务调用。
 */
public class ServiceBridge {
    public void refreshHomepage() {
        HomepageServiceListener homepageService = (AbsHomepageService) ServiceLocator.getInstance().getService(AbsHomepageService.class.getName());
        // If the service is not registered, the call does nothing and reports no error.
        if (homepageService != null) {
            homepageService.refresh();
        }
    }

    public void updateDashboardLocation(long homeId, double latitude, double longitude, String name, String address,
                                         String locality, String region) {
        AbsDashboardService dashboardService = (AbsDashboardService) ServiceLocator.getInstance().getService(AbsDashboardService.class.getName());
        // The lookup is the same here: a missing dashboard service means the location is not
        // forwarded.
        if (dashboardService != null) {
            dashboardService.updateLocation(latitude, longitude, name, address, locality, region);
        }
    }
}
