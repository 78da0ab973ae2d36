// Location micro-service: last known location, one-shot request and stop.
package com.syteno.stencil.location;

import com.syteno.stencil.bean.location.LocationBean;
import com.tuya.smart.common.light.BaseFragment2;

public abstract class LocationService extends BaseFragment2 {

    public abstract LocationBean getLocation();

    public abstract void requestLocation();

    public abstract void stopLocation();
}
