package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * The assets behind the app's dynamic Resources: the context's own asset manager.
 */
public final class DynamicAssets {

    private DynamicAssets() {
    }

    public static AssetManager getAssets(Context context) {
        return context.getAssets();
    }
}
