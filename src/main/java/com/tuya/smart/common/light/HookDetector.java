// Hook-framework check used by the guard in com.tuya.app.Dead (run off the main thread).
package com.tuya.smart.common.light;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Reports a hook framework in the process: Xposed or Substrate classes that can be loaded, their
 * frames on the current stack, or Xposed / Substrate / Frida libraries mapped into the process
 * (/proc/self/maps).
 */
public final class HookDetector {

    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers",
            "com.saurik.substrate.MS"
    };

    private static final String[] MAPPED_NAMES = {
            "xposedbridge", "libxposed", "libsubstrate", "frida", "libriru", "lsposed"
    };

    private HookDetector() {
    }

    public static boolean detectHook() {
        return hasHookClass() || hasHookFrame() || hasHookLibrary();
    }

    private static boolean hasHookClass() {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, loader);
                return true;
            } catch (Throwable ignored) {
                // not present
            }
        }
        return false;
    }

    private static boolean hasHookFrame() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String cls = frame.getClassName();
            if (cls.startsWith("de.robv.android.xposed.") || cls.startsWith("com.saurik.substrate.")) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasHookLibrary() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase(Locale.US);
                for (String name : MAPPED_NAMES) {
                    if (lower.contains(name)) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
            // no maps file (not Linux) or not readable: nothing found
        }
        return false;
    }
}
