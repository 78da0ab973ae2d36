// Location micro-service of the AMap module: makes AMap locators.
package com.tuya.smart.location;

import android.content.Context;

import com.syteno.listener.ILocation;
import com.syteno.listener.ILocationManager;
import com.syteno.stencil.location.AmapLocationService;
import com.tuya.smart.common.light.LocationProvider;

public class AmapLocationServiceImpl extends AmapLocationService {

    @Override
    public ILocation createLocation(Context context, ILocationManager manager) {
        return new LocationProvider(context, manager);
    }
}
