/*
 * Starts firmware upgrade checks through the registered OTA check service, doing nothing when no
 * such service is found.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.panel.ota.service.AbsOTACheckService;

public final class OtaCheckHelper {
    public static void checkOta(Context context, String deviceId) {
        AbsOTACheckService otaService = (AbsOTACheckService) ServiceLocator.getInstance().getService(AbsOTACheckService.class.getName());
        if (otaService != null) {
            // Passes null for the third argument; the last flag is true unless the current camera
            // theme is 2.
            otaService.checkUpgrade(context, deviceId, null, CameraThemeManager.getCurrentTheme() != 2);
        }
    }

    public static void checkOtaByType(Context context, String deviceId, int devType) {
        AbsOTACheckService otaService = (AbsOTACheckService) ServiceLocator.getInstance().getService(AbsOTACheckService.class.getName());
        if (otaService != null) {
            // The flag comes from the device type instead: it is false only when devType is 2.
            otaService.checkUpgrade(context, deviceId, devType != 2);
        }
    }
}
