/*
 * Keeps the registered fence ids in an in-memory set, filled from shared preferences on the first
 * call to any public method and written back in full after each change. Every public method is
 * synchronized on the instance, so loading, changing and saving never interleave between threads.
 */
package com.tuya.sdk.geofence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.TuyaSmartSdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the geofence operators: the local record of the registered fence ids, kept in shared
 * preferences so it survives restarts.
 */
public class BaseTuyaGeoFence {

    private static final String PREFS = "tuya_geofence";
    private static final String KEY_IDS = "geofence_ids";

    private final Set<String> ids = new HashSet<>();
    /**
     * Set to true even when no context was available, so the stored set is read at most once per
     * instance.
     */
    private boolean loaded;

    private SharedPreferences prefs() {
        Context context = TuyaSmartSdk.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        if (!loaded) {
            SharedPreferences sp = prefs();
            if (sp != null) {
                // The ids are copied into the instance's own set rather than kept as the set that
                // preferences returned.
                ids.addAll(sp.getStringSet(KEY_IDS, new HashSet<>()));
            }
            loaded = true;
        }
    }

    private void save() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // Stores a fresh copy of the set; apply() writes it to disk in the background.
            sp.edit().putStringSet(KEY_IDS, new HashSet<>(ids)).apply();
        }
    }

    public synchronized boolean isExistGeoFenceByLocal(String geoFenceId) {
        load();
        return geoFenceId != null && ids.contains(geoFenceId);
    }

    public synchronized void addGeoFenceByLocal(String geoFenceId) {
        load();
        // A null id or one already recorded leaves the set unchanged, so no save is done.
        if (geoFenceId != null && ids.add(geoFenceId)) {
            save();
        }
    }

    public synchronized void removeGeoFenceByLocal(String geoFenceId) {
        load();
        // Nothing is saved when the id was not recorded, including a null id.
        if (ids.remove(geoFenceId)) {
            save();
        }
    }

    public synchronized void clearLocalGeoFenceIds() {
        load();
        ids.clear();
        // Saves even when the set was already empty.
        save();
    }

    /** A copy of the recorded fence ids. */
    public synchronized Set<String> getGeoFenceIds() {
        load();
        return new HashSet<>(ids);
    }
}
