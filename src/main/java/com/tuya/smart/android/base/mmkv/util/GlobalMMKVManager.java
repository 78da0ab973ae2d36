/*
 * Lazily creates one shared MMKVManager and hands the same instance to every caller.
 */
package com.tuya.smart.android.base.mmkv.util;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;

/** The app-wide MMKVManager store ("global"), opened on first use. */
public final class GlobalMMKVManager {
    public static final String STORE_NAME = "global_mmkv";
    private static volatile MMKVManager manager;

    private GlobalMMKVManager() {
    }

    public static MMKVManager getMMKVManager() {
        MMKVManager m = manager;
        // The volatile field and a second check inside the lock make concurrent first calls build
        // a single instance; later calls return the cached one without locking.
        if (m == null) {
            synchronized (GlobalMMKVManager.class) {
                m = manager;
                if (m == null) {
                    // Needs the Application set by TuyaSmartSdk.init; the file name is STORE_NAME.
                    m = new MMKVManager(TuyaSmartSdk.getApplication(), STORE_NAME, false);
                    manager = m;
                }
            }
        }
        return m;
    }
}
