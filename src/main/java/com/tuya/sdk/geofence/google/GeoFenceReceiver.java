/*
 * Turns each geofence broadcast from Play services into one trigger call per fence, each call
 * carrying the event's single transition type.
 */
package com.tuya.sdk.geofence.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

/** Receives geofence transitions from Play services and passes each fence to GeoFenceTriggerManager. */
public class GeoFenceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // An intent without a geofencing event, or with an error event, is dropped with no
        // trigger.
        if (event == null || event.hasError()) {
            return;
        }
        List<Geofence> fences = event.getTriggeringGeofences();
        if (fences == null) {
            return;
        }
        // One transition code serves every fence of the event: an enter event with two fences
        // gives two trigger calls with the same code.
        int transition = event.getGeofenceTransition();
        for (Geofence fence : fences) {
            GeoFenceTriggerManager.getInstance().trigger(transition, fence);
        }
    }
}
