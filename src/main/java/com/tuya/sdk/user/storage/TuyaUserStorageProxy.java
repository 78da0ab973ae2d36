/*
 * Keeps one User in memory and as JSON under the key "user" in a private preferences file. getUser
 * returns the memory copy once it is set and otherwise parses the stored JSON. saveUser and
 * removeUser change the memory copy first and then commit to the file. All three are synchronized
 * on the instance.
 */
package com.tuya.sdk.user.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.bean.User;

/**
 * Keeps the signed-in user as JSON in shared preferences. The sdk flag selects the preference
 * file, so an SDK build and an app build do not read each other's user.
 */
public class TuyaUserStorageProxy {

    private static final String KEY_USER = "user";

    private final String fileName;
    private User cached;

    public TuyaUserStorageProxy(boolean sdk) {
        this.fileName = sdk ? "tuya_sdk_user" : "tuya_user";
    }

    private SharedPreferences prefs() {
        Context context = TuyaSmartSdk.getApplication();
        // This is null until the SDK holds an application; callers then treat storage as absent.
        return context == null ? null : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public synchronized User getUser() {
        if (cached != null) {
            return cached;
        }
        SharedPreferences sp = prefs();
        String json = sp == null ? null : sp.getString(KEY_USER, null);
        if (json != null) {
            try {
                cached = JSON.parseObject(json, User.class);
            } catch (RuntimeException e) {
                // JSON that fastjson cannot parse counts as no user. It stays in the file, so each
                // later call parses it again.
                cached = null;
            }
        }
        return cached;
    }

    public synchronized boolean saveUser(User user) {
        if (user == null) {
            return false;
        }
        // The memory copy is replaced even when there is no context or the commit fails, so
        // getUser returns this user while the result is false.
        cached = user;
        SharedPreferences sp = prefs();
        return sp != null && sp.edit().putString(KEY_USER, JSON.toJSONString(user)).commit();
    }

    public synchronized boolean removeUser() {
        cached = null;
        SharedPreferences sp = prefs();
        return sp != null && sp.edit().remove(KEY_USER).commit();
    }
}
