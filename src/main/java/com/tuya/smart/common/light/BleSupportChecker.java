/*
 * Returns true when either of two boolean resource flags, one for BLE and one for BLE mesh, is
 * set.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.panelcaller.R;

public final class BleSupportChecker {

    public static boolean isBleOrMeshSupported(Context context) {
        boolean tuyaBlemeshSupport = context.getResources().getBoolean(R.bool.is_need_blemesh_support);
        boolean tuyaBleSupport = context.getResources().getBoolean(R.bool.is_need_ble_support);
        // Both flags false gives false; either one true is enough.
        return tuyaBleSupport || tuyaBlemeshSupport;
    }

}
