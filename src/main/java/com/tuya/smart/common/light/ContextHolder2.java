package com.tuya.smart.common.light;

import android.content.Context;

/**
 * Gives the application context to code that has no context of its own.
 */
public final class ContextHolder2 {

    private ContextHolder2() {
    }

    public static Context get() {
        return ServiceLocator3.getApplication();
    }
}
