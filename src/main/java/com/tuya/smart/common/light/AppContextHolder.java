/*
 * Keeps one process-wide Context in a static field set through setAppContext; getApplication falls
 * back to ServiceLocator3 when it is unset, while the files-dir and package-name helpers return
 * null or an empty string instead.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import java.io.File;

public final class AppContextHolder {
    public static Context appContext;

    public static final void setAppContext(Context context) {
        appContext = context;
    }

    public static final Context getAppContext() {
        // The conditional returns the field unchanged either way, so the result is null until
        // setAppContext has run.
        return appContext == null ? null : appContext;
    }

    public static final Context getApplication() {
        return appContext != null ? appContext : ServiceLocator3.getApplication();
    }

    /** * 获取应用的 files 目录 */
    public static final File getAppFilesDir() {
        return getAppContext() == null ? null : getAppContext().getFilesDir();
    }

    /** * 获取当前应用的包名 */
    public static final String getAppPackageName() {
        return getAppContext() == null ? "" : getAppContext().getPackageName();
    }
}
