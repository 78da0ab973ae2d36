// Micro-service that provides the Google-based location provider (registered when Play services
// are present).
package com.syteno.stencil.location;

import android.content.Context;

import com.syteno.listener.ILocation;
import com.syteno.listener.ILocationManager;
import com.tuya.smart.common.light.BaseFragment2;

public abstract class GoogleLocationService extends BaseFragment2 {

    /** A new Google-based locator that hands its fixes to manager. */
    public abstract ILocation createLocation(Context context, ILocationManager manager);
}
