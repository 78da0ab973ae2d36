// Micro-service of the home dashboard (weather and place card): told when the home's position
// changes so it can refresh what it shows for that place.
package com.tuya.smart.dashboard.api;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class AbsDashboardService extends BaseFragment2 {

    /** The current home moved to (lat, lng) in country / province / city, at address. */
    public abstract void updateFamilyLocation(double lat, double lng, String country, String province,
                                              String city, String address);

    /** The home moved to (latitude, longitude), named name, at address in locality and region. */
    public abstract void updateLocation(double latitude, double longitude, String name, String address,
                                        String locality, String region);
}
