// Micro-service that provides the AMap-based location provider (registered when that map SDK is
// present).
package com.syteno.stencil.location;

import android.content.Context;

import com.syteno.listener.ILocation;
import com.syteno.listener.ILocationManager;
import com.tuya.smart.common.light.BaseFragment2;

public abstract class AmapLocationService extends BaseFragment2 {

    /** A new AMap-based locator that hands its fixes to manager. */
    public abstract ILocation createLocation(Context context, ILocationManager manager);
}
