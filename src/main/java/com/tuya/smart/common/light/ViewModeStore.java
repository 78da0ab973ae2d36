/*
 * Holds one process-wide view mode in a static field, starting at 1 until setViewMode changes it.
 */
package com.tuya.smart.common.light;

/**
 * 全局视图模式记录，默认值为 1。
 */
public final class ViewModeStore {
    public static int viewMode = 1;

    public static int getViewMode() {
        return viewMode;
    }

    public static void setViewMode(int viewMode) {
        ViewModeStore.viewMode = viewMode;
    }
}
