package com.tuya.smart.common.light;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.util.List;

/**
 * Loads framework classes by name (modules, pipelines, tab getters) with the app's class loader,
 * and tells the name of the current process.
 */
public final class PipeLineClassLoader {

    private static final PipeLineClassLoader INSTANCE = new PipeLineClassLoader();

    private static volatile ClassLoader classLoader;

    private PipeLineClassLoader() {
    }

    public static PipeLineClassLoader getInstance() {
        return INSTANCE;
    }

    /** The class loader used; the one that loaded the framework unless another was set. */
    public static ClassLoader getClassLoader() {
        ClassLoader cl = classLoader;
        return cl != null ? cl : PipeLineClassLoader.class.getClassLoader();
    }

    public static void setClassLoader(ClassLoader loader) {
        classLoader = loader;
    }

    public Class<?> loadClass(String className) throws ClassNotFoundException {
        return getClassLoader().loadClass(className);
    }

    /** Name of the current process, or null when it cannot be found. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
                if (infos != null) {
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : infos) {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    }
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return len > 0 ? new String(buf, 0, len) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
