// Location micro-service of the Google module: makes fused-location locators.
package com.tuya.smart.location;

import android.content.Context;

import com.syteno.listener.ILocation;
import com.syteno.listener.ILocationManager;
import com.syteno.stencil.location.GoogleLocationService;

public class GoogleLocationServiceImpl extends GoogleLocationService {

    @Override
    public ILocation createLocation(Context context, ILocationManager manager) {
        // Each call makes a new provider tied to the given manager. No updates begin until its
        // start is called.
        return new GoogleLocationProvider(context, manager);
    }
}
