/*
 * Passes the application context, or the given context when that is null, to a new
 * ServiceRegistrarInitializer.
 */
package com.tuya.smart.common.light;

import android.content.Context;

public abstract class ContextInitializer {
    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        new ServiceRegistrarInitializer(context);
    }
}
