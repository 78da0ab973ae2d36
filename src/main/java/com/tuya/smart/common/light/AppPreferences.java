/*
 * Stores app-wide values in a private SharedPreferences file: the last seen app version code and a
 * language bucket string. One shared instance is reached through getInstance. Each accessor opens
 * the file on first use, so the methods can be called in any order; where no context is passed,
 * the application comes from ServiceLocator3.
 */
package com.tuya.smart.common.light;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppPreferences {

    private static final String PREF_FILE_NAME = "dynamic_sharepreference";
    /**
     * Null until initPreferences runs; once it is set, later contexts passed in are ignored.
     */
    public SharedPreferences preferences;

    /**
     * Java initialises the holder class, and so builds INSTANCE, only once, so every getInstance
     * call returns the same object.
     */
    public static final class SingletonHolder {
        public static final AppPreferences INSTANCE = new AppPreferences();

        public static AppPreferences getInstance() {
            return INSTANCE;
        }
    }

    public static AppPreferences getInstance() {
        return AppPreferences.SingletonHolder.getInstance();
    }

    public AppPreferences() {
    }

    public final void initPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREF_FILE_NAME, context.MODE_PRIVATE);
        }
    }

    public boolean checkAppVersionChanged() {
        boolean versionChanged = false;
        Context context = ServiceLocator3.getApplication();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long currentVersionCode = pi.versionCode;
            long previousVersionCode = getSavedVersionCode(context);
            // A code of 0 never counts as a change. Example: saved 0 and installed 12 gives true
            // and stores 12; the next call compares 12 with 12 and returns false.
            versionChanged = (currentVersionCode != 0 && currentVersionCode != previousVersionCode);
            if (versionChanged) {
                saveVersionCode(context, currentVersionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionChanged;
    }

    public String getLanguageBucket() {
        String languageBucket = "";
        Context context = ServiceLocator3.getApplication();
        if (context == null) {
            return languageBucket;
        }
        if (preferences == null) {
            initPreferences(context);
        }
        languageBucket = preferences.getString("language_bucket", "");
        if (TextUtils.isEmpty(languageBucket)) {
            // A stored bucket wins. Otherwise a string resource named languageBucket is looked up
            // by name; getIdentifier returns 0 when there is none, so the result stays empty.
            int id = context.getResources().getIdentifier("languageBucket", "string", context.getPackageName());
            if (id > 0) {
                languageBucket = context.getResources().getString(id);
            }
        }
        return languageBucket;
    }


    // app 版本相关
    public final long getSavedVersionCode(Context context) {
        if (preferences == null) {
            initPreferences(context);
        }
        return preferences.getLong("app-version-code", 0);
    }


    public final void saveVersionCode(Context context, long versionCode) {
        if (preferences == null) {
            initPreferences(context);
        }
        preferences.edit().putLong("app-version-code", versionCode).apply();
    }

    public void setLanguageBucket(String bucket) {
        Application application = ServiceLocator3.getApplication();
        if (application == null) {
            return;
        }
        if (preferences == null) {
            initPreferences(application);
        }
        preferences.edit().putString("language_bucket", bucket).apply();
    }
}
