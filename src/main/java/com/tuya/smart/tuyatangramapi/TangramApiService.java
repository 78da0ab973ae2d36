package com.tuya.smart.tuyatangramapi;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service of the remote app configuration: path("module:config") gives the values of one
 * configuration section.
 */
public abstract class TangramApiService extends BaseFragment2 {

    /** Values of one configuration section; each getter returns the default when a key is unset. */
    public interface Config {
        boolean valueBoolean(String key, boolean defValue);

        long valueLong(String key, long defValue);

        String valueString(String key, String defValue);
    }

    public abstract Config path(String path);
}
