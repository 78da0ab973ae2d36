package com.tuya.smart.commonbiz.shortcut.api;

import android.content.Context;

/**
 * Gives the shortcut plugin for a kind of item (1 = device).
 */
public interface IShortcutService {
    IShortcutPlugin getShortcutPlugin(Context context, int type);

    /** Same as getShortcutPlugin. */
    IShortcutPlugin findShortcutPlugin(Context context, int type);
}
