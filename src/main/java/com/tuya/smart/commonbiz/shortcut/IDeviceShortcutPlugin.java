package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * Shortcut plugin for devices.
 */
public interface IDeviceShortcutPlugin extends IShortcutPlugin {
    /** True when a shortcut for the device in params can be created. */
    boolean canCreateShortcut(Context context, IShortcutPlugin.Params params);
}
