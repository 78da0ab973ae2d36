/*
 * Registers and removes circular geofences with Google Play services and keeps a local list of
 * registered fence IDs through the BaseTuyaGeoFence helpers. Cloud fences from addAllGeoFence are
 * first turned into LocationInfo from their extra-info JSON. Each then goes through the public
 * addGeoFence, which checks location permission and the local list, removes any old registration
 * for the ID, and only then adds the fence. All fences share one cached PendingIntent aimed at
 * GeoFenceReceiver, and removeAllGeoFence removes by that intent. The GeofencingClient is created
 * by whichever add or remove runs first, and getInstance hands out a single shared instance.
 */
package com.tuya.sdk.geofence.google;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.tuya.sdk.geofence.BaseTuyaGeoFence;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.tasks.Task;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.tuya.smart.sdk.bean.LocationInfo;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleGeoFenceOperate extends BaseTuyaGeoFence implements ITuyaGeoFenceOperate {

    public static final String TAG = "GoogleGeoFenceOperate";
    /**
     * The field is volatile for the double-checked locking in getInstance.
     */
    public static volatile GoogleGeoFenceOperate mGoogleGeoFence;
    /**
     * Stays null until the first add or remove call creates it from mContext.
     */
    public GeofencingClient mGeoFencingClient;
    /**
     * Cached so every registration and removeAllGeoFence use the same intent, since removal by
     * PendingIntent matches only fences added with that intent.
     */
    public PendingIntent mGeoFencePendingIntent;
    public Context mContext;
    public GoogleGeoFenceOperate() {
        // Uses the application context, so the singleton holds no Activity.
        mContext = TuyaBaseSdk.getApplication();

    }

    /**
     * 获取地理围栏触发意图
     */
    private PendingIntent getGeoFencePendingIntent() {
        if (mGeoFencePendingIntent != null) {
            return mGeoFencePendingIntent;
        }
        Intent intent = new Intent(mContext, GeoFenceReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields one shared intent. FLAG_MUTABLE lets Play
        // services add the transition details when the intent fires, and Android 12 and later
        // require a mutability flag.
        mGeoFencePendingIntent = PendingIntent.getBroadcast(
                mContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        return mGeoFencePendingIntent;
    }

    private GeofencingRequest getGeoFencingRequest(Geofence geofence) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With ENTER as the initial trigger, a fence added while the device is already inside it
        // fires an enter event at once.
        builder.setInitialTrigger(Geofence.GEOFENCE_TRANSITION_ENTER);
        builder.addGeofence(geofence);
        return builder.build();
    }

    public static ITuyaGeoFenceOperate getInstance() {
        if (mGoogleGeoFence == null) {
            synchronized (GoogleGeoFenceOperate.class) {
                if (mGoogleGeoFence == null) {
                    mGoogleGeoFence = new GoogleGeoFenceOperate();
                }
            }
        }
        return mGoogleGeoFence;
    }

    @Override
    public void addAllGeoFence(List<TuyaGeoFence> geoFenceList) {
        // Each fence is handled on its own, and one skipped for bad data does not stop the rest.
        // The method returns before any registration finishes, because each one is asynchronous
        // and no results are gathered.
        for (TuyaGeoFence geoFence : geoFenceList) {
            addGeoFence(geoFence);
        }
    }

    @Override
    public void addGeoFence(final int transitionType, final LocationInfo info, final OnTuyaGeoFenceStatusListener listener) {
        try {
            Geofence.Builder geofenceBuilder = new Geofence.Builder();
            // The fence ID becomes the Play services request ID, which GeoFenceTriggerManager
            // later reports back as the fence ID.
            geofenceBuilder.setRequestId(info.getGeoFenceId());
            geofenceBuilder.setCircularRegion(info.getLat(), info.getLng(), info.getGeoFenceRadius());
            // With NEVER_EXPIRE the fence stays registered until it is removed explicitly.
            geofenceBuilder.setExpirationDuration(Geofence.NEVER_EXPIRE);
            geofenceBuilder.setTransitionTypes(transitionType);
            final Geofence geofence = geofenceBuilder.build();
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // An ID found in the local list is reported as success without contacting Play
                // services, so that list has to match the real registrations.
                if (isExistGeoFenceByLocal(info.getGeoFenceId())) {
                    String message = info.getGeoFenceId() + " is already register";
                    listener.onSuccess();
                    return;
                }
                // Remove any stale registration first, then add regardless of the outcome
                removeGeoFence(info.getGeoFenceId(), new OnTuyaGeoFenceStatusListener() {
                    @Override
                    public void onSuccess() {
                        addGeoFence(geofence,info, listener);
                    }

                    @Override
                    public void onFail(Exception e) {
                        addGeoFence(geofence,info, listener);
                    }
                });
            } else {
                // The error message is the permission name followed by " is denied".
                listener.onFail(new Exception(Manifest.permission.ACCESS_FINE_LOCATION + " is denied"));
            }
        } catch (Exception e) {
            listener.onFail(e);
        }
    }

    @Override
    public int getGeoFenceCount() {
        // Counts the local list, so the result reflects what this class recorded rather than a
        // fresh query of Play services.
        return getGeoFenceIds().size();
    }

    @Override
    public void removeAllGeoFence(final OnTuyaGeoFenceStatusListener listener) {
        try {
            if (mGeoFencingClient == null) {
                mGeoFencingClient = LocationServices.getGeofencingClient(mContext);
            }
            // Removing by PendingIntent drops every fence registered with this intent in one call.
            Task<Void> task = mGeoFencingClient.removeGeofences(getGeoFencePendingIntent());
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@androidx.annotation.NonNull Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                    String message = "geofence remove all fail " + e.toString();
                }
            });
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // The local list is cleared only after Play services confirms, so a failed
                    // removal keeps the records.
                    clearLocalGeoFenceIds();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            listener.onFail(e);
        }
    }

    @Override
    public void removeGeoFence(final String geoFenceId, final OnTuyaGeoFenceStatusListener listener) {
        try {
            if (mGeoFencingClient == null) {
                mGeoFencingClient = LocationServices.getGeofencingClient(mContext);
            }
            // Play services removes fences by a list of request IDs; this one-element list removes
            // just this fence.
            List<String> list = new ArrayList<>();
            list.add(geoFenceId);
            Task<Void> task = mGeoFencingClient.removeGeofences(list);
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@androidx.annotation.NonNull Exception e) {
                    if (listener != null) {
                        listener.onFail(e);
                    }
                    String message = geoFenceId + " geofence remove fail" + e.toString();
                }
            });
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // The local record loses the ID only on success, and before the listener is
                    // told.
                    removeGeoFenceByLocal(geoFenceId);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    String message = geoFenceId + " geofence remove success";
                }
            });
        } catch (Exception e) {
            // Exceptions raised while creating the client or starting the task reach the listener
            // when one is given.
            if (listener != null) {
                listener.onFail(e);
            }
        }
    }

    private void addGeoFence(Geofence geofence,final LocationInfo info,final OnTuyaGeoFenceStatusListener listener) {
        if (mGeoFencingClient == null) {
            mGeoFencingClient = LocationServices.getGeofencingClient(mContext);
        }
        // Permission is checked again here because this method runs from the removal callback,
        // later than the first check.
        if (ContextCompat.checkSelfPermission(TuyaBaseSdk.getApplication(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onFail(new Exception("ACCESS_FINE_LOCATION is false"));
            return;
        }
        Task<Void> task = mGeoFencingClient.addGeofences(getGeoFencingRequest(geofence),
                            getGeoFencePendingIntent());
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                String message = info.getGeoFenceId() + " geofence add success";
                // The ID is recorded locally only after Play services accepts the fence, so a
                // failed add leaves no record and a later add tries again.
                addGeoFenceByLocal(info.getGeoFenceId());
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@androidx.annotation.NonNull Exception e) {
                String message = info.getGeoFenceId() + " geofence add fail " + e.toString();
                if (listener != null) {
                    listener.onFail(e);
                }

            }
        });
    }

    /**
     * Turns one cloud fence into a registration. Fences lacking an ID, parseable extra info, a
     * center, or either coordinate are skipped silently.
     */
    private void addGeoFence(TuyaGeoFence geoFence) {
        if (geoFence.getFenceId() == null) { return; }

        LocationInfo info = new LocationInfo();
        info.setGeoFenceId(geoFence.getFenceId());
        // The extra-info JSON must hold a center map with "latitude" and "longitude" entries, plus
        // a radius.
        ConditionExtraInfoBean bean = JSON.parseObject(geoFence.getExtraInfo(), ConditionExtraInfoBean.class);
        if (bean == null) { return; }
        Map<String, Double> center = bean.getCenter();
        if (center == null) { return; }
        Double latitude = center.get("latitude");
        Double longitude = center.get("longitude");
        if (latitude == null || longitude == null) { return; }
        info.setLat(latitude);
        info.setLng(longitude);
        info.setGeoFenceRadius(bean.getRadius());

        final int type;
        // Any expression containing "enter" registers an enter fence; every other expression, for
        // example one naming only "exit", registers an exit fence. Each fence gets a single
        // transition type.
        if (geoFence.getExpr().contains("enter")) {
            type = Geofence.GEOFENCE_TRANSITION_ENTER;
        } else {
            type = Geofence.GEOFENCE_TRANSITION_EXIT;
        }
        addGeoFence(type, info, new OnTuyaGeoFenceStatusListener() {
            @Override
            public void onSuccess() {
                String message = info.getGeoFenceId() + (type == Geofence.GEOFENCE_TRANSITION_ENTER? " enter" : " exit") + " add GeoFence success";
            }

            @Override
            public void onFail(Exception e) {
                String message = info.getGeoFenceId() + (type == Geofence.GEOFENCE_TRANSITION_ENTER? " enter" : " exit") + " add GeoFence Fail";
            }
        });

    }

}
