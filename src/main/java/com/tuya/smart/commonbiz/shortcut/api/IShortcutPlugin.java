package com.tuya.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Puts launcher shortcuts for app items (devices, ...) on the home screen.
 */
public interface IShortcutPlugin {

    /** Pins the shortcut described by params. */
    void addShortcut(Context context, Params params);

    /**
     * What a shortcut needs: id, label, icon and the intent it opens.
     */
    interface Params {
        Context getContext();

        String getShortcutId();

        String getName();

        Bitmap getIcon();

        Intent getIntent();

        default String getPackageName() {
            Context context = getContext();
            return context != null ? context.getPackageName() : null;
        }
    }
}
