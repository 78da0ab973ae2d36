/*
 * Lazily looks up TangramApiService from ServiceLocator3's registry and caches it in an atomic
 * reference. It then reads boolean and string values under the "oem:config" path. When no service
 * is registered, it returns the caller's default.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

public final class TangramConfig {

    public static AtomicReference<TangramApiService> serviceRef = new AtomicReference<>();

    public static TangramApiService getService() {
        if (serviceRef.get() == null) {
            TangramApiService tangramService = (TangramApiService) ServiceLocator3.getServiceRegistry
                    ().getService(TangramApiService.class.getName());
            if (tangramService != null) {
                // compareAndSet keeps whichever instance was cached first if two threads race. A
                // null lookup is not cached, so later calls look it up again.
                serviceRef.compareAndSet(null, tangramService);
            }
        }
        return serviceRef.get();
    }

    public static boolean getBooleanConfig(String param, boolean defValue) {
        TangramApiService tangramService = getService();
        if (tangramService != null) {
            return tangramService.path("oem:config").valueBoolean(param, defValue);
        }
        return defValue;
    }

    public static String getStringConfig(String param, String defValue) {
        TangramApiService tangramService = getService();
        if (tangramService != null) {
            return tangramService.path("oem:config").valueString(param, defValue);
        }
        return defValue;
    }

}
