/*
 * Keeps the mid string in the app's default SharedPreferences under the key returned by
 * KeyProvider.keyFor(""), as the storage behind AbstractStringCache. Reads and writes lock on this
 * instance and log under the MID tag, and isStorageEnabled always returns true.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Stores the mid in the default {@link android.content.SharedPreferences SharedPreferences}.
 */
public final class SharedPreferencesMidStorage extends AbstractStringCache {
    public SharedPreferencesMidStorage(Context context) {
        super(context);
    }

    @Override
    public final void writeRaw(String value) {
        String str = "MID";
        synchronized (this) {
            Log.i(str, "write mid to sharedPreferences");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            editor.putString(KeyProvider.keyFor(""), value);
            // commit writes synchronously and blocks until the write finishes; its boolean result
            // is ignored.
            editor.commit();
        }
    }

    @Override
    public final boolean isStorageEnabled() {
        return true;
    }

    @Override
    public final String getKey() {
        String string;
        String str = "MID";
        synchronized (this) {
            Log.i(str, "read mid from sharedPreferences");
            // Returns null when no value has been stored yet.
            string = PreferenceManager.getDefaultSharedPreferences(this.context).getString(KeyProvider.keyFor(""), null);
        }
        return string;
    }
}
