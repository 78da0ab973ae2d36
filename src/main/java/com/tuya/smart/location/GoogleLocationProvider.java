// A locator on Play services' fused location provider: start asks for fixes, each usable fix
// goes to the manager as a LocationBean, stop ends the updates. Without a location permission
// start does nothing.
package com.tuya.smart.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.syteno.listener.ILocation;
import com.syteno.listener.ILocationManager;
import com.syteno.stencil.bean.location.LocationBean;

public class GoogleLocationProvider implements ILocation {
    /**
     * The requested gap between fixes is 10 000 ms, about one fix every 10 seconds.
     */
    private static final long INTERVAL_MS = 10_000L;

    private final Context context;
    private final ILocationManager manager;
    private FusedLocationProviderClient client;
    private LocationCallback callback;

    public GoogleLocationProvider(Context context, ILocationManager manager) {
        // Keeping the application context means a provider built from an Activity does not hold on
        // to that Activity.
        this.context = context.getApplicationContext();
        this.manager = manager;
    }

    @Override
    public void start() {
        // Either permission is enough; start returns early only when both fine and coarse are
        // denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The client and the callback are made once and reused, so stop removes the same callback
        // that start registered, and a second start passes that callback again instead of a new
        // one.
        if (client == null) {
            client = LocationServices.getFusedLocationProviderClient(context);
        }
        if (callback == null) {
            callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    // Only the newest fix of the batch is used; any earlier ones in the result are
                    // dropped.
                    Location location = result.getLastLocation();
                    // (0, 0) is what a provider reports when it has no fix.
                    if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
                        return;
                    }
                    LocationBean bean = new LocationBean();
                    bean.setLat(location.getLatitude());
                    bean.setLon(location.getLongitude());
                    manager.onLocationReceived(bean);
                }
            };
        }
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, INTERVAL_MS).build();
        try {
            // The main looper runs onLocationResult, so the manager is called on the main thread.
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        } catch (SecurityException e) {
            // permission withdrawn between the check and the request
        }
    }

    @Override
    public void stop() {
        // Both stay null until a start gets past the permission check, and until then stop does
        // nothing.
        if (client != null && callback != null) {
            client.removeLocationUpdates(callback);
        }
    }
}
