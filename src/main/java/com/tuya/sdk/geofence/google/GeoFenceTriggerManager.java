/*
 * Handles a geofence transition delivered by Google Play services. An enter or exit becomes the
 * action string "enter" or "exit". When a user is logged in, that action is reported to the cloud
 * through the geofence plugin; otherwise the fence is removed from the device through the operate
 * plugin. The plugins are looked up through PluginManager on every call.
 */
package com.tuya.sdk.geofence.google;

import com.google.android.gms.location.Geofence;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;

public class GeoFenceTriggerManager {

    public static final String TAG = "GeoFenceTriggerManager";

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that thread-safe.
     */
    public static class Holder {
        public static final GeoFenceTriggerManager INSTANCE = new GeoFenceTriggerManager();
    }

    private GeoFenceTriggerManager() {
    }

    public static GeoFenceTriggerManager getInstance() {
        return Holder.INSTANCE;
    }

    public void trigger(final int transitionType, final Geofence geofence) {
        String action;
        // Only enter and exit transitions are handled; any other type, such as dwell, returns here
        // without reporting or removing anything.
        if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER) {
            action = "enter";
        } else if (transitionType == Geofence.GEOFENCE_TRANSITION_EXIT) {
            action = "exit";
        } else {
            String errorMessage = String.format("Geofence transition error: invalid transition type %1$d",
                    transitionType);
            return;
        }

        ITuyaGeoFencePlugin plugin = PluginManager.service(ITuyaGeoFencePlugin.class);
        IBaseUser userService = PluginManager.service(IBaseUser.class);
        // All three conditions are needed to report, so a missing plugin also leads to the removal
        // path, not only a logged-out user.
        if (plugin != null && userService != null && userService.isLogin()) {
            // The request ID was set from the cloud fence ID at registration in
            // GoogleGeoFenceOperate, so it is passed as the fenceId of the report.
            plugin.getGeoFenceInstance().report(geofence.getRequestId(), action);
            return;
        }

        // Not logged in: drop the geofence instead of reporting it
        ITuyaGeoFenceOperatePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFenceOperatePlugin.class);
        if (geoFencePlugin != null) {
            // Copied into a final local because the anonymous listener can capture only
            // effectively final variables, and action is assigned on several branches.
            final String actionName = action;
            geoFencePlugin.getGeoFenceOperateInstance().removeGeoFence(geofence.getRequestId(), new OnTuyaGeoFenceStatusListener() {
                @Override
                public void onSuccess() {
                    String message = "user is logout,remove " + geofence.getRequestId()+" " + actionName + " geofence Success";
                }
                @Override
                public void onFail(Exception e) {
                    String message = "user is logout,remove " + geofence.getRequestId() + " "+actionName + " geofence Fail";
                }
            });
        }
    }
}
