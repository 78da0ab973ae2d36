/*
 * Supplies a device's shortcut parameters: subclasses fill the id and name in prepareIds, the id
 * is exposed with a fixed prefix, and the intent opens a fixed component in the app's own package.
 */
package com.tuya.smart.common.light;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

public abstract class DeviceShortcutParams implements IShortcutPlugin.Params {

    public static String SHORTCUT_PREFIX = "device_shortcut_";
    public String shortcutId;
    public String deviceName;

    @Override
    public String getShortcutId() {
        // Fields are filled lazily when either is missing, and prepareIds must set shortcutId
        // because concat throws on null; for example "abc" gives "device_shortcut_abc".
        if (shortcutId == null || deviceName == null) {
            prepareIds();
        }
        return SHORTCUT_PREFIX.concat(shortcutId);
    }

    public abstract void prepareIds();

    @NonNull
    @Override
    public Intent getIntent() {
        return new Intent().setComponent(new ComponentName(getPackageName(), "com.tuya.smart.hometab.activity.shortcut"));
    }
}
