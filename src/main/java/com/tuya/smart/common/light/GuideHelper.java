/*
 * Clears the IPC config store and removes its multi-guide preference; init simply delegates to
 * setupGuide.
 */
package com.tuya.smart.common.light;

public final class GuideHelper {

    public static void init() {
        setupGuide();
    }

    public static void setupGuide() {
        IpcConfigStore.clearAll();
        IpcConfigStore.removePref("is_multi_guide");
    }
}
