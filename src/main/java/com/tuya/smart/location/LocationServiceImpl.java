// The app's location micro-service: the last known place and one-shot fixes, served by
// LocationManagerImpl (which picks the AMap or Google locator).
package com.tuya.smart.location;

import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.LocationService;
import com.tuya.smart.common.light.LocationManagerImpl;
import com.tuya.smart.sdk.TuyaSdk;

public class LocationServiceImpl extends LocationService {

    @Override
    public LocationBean getLocation() {
        return manager().getLocation();
    }

    /** Starts a fix; the result is posted as a LocationHolder event and a LOCATION broadcast. */
    @Override
    public void requestLocation() {
        manager().requestLocation();
    }

    @Override
    public void stopLocation() {
        manager().stopLocator();
    }

    private static LocationManagerImpl manager() {
        return LocationManagerImpl.getInstance(TuyaSdk.getApplication());
    }
}
