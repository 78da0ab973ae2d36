package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Resources;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;
import com.tuya.smart.common.light.InflaterContextWrapper;
import com.tuya.smart.common.light.LightConfigProvider;

/**
 * Entry point of run-time resources: the downloaded strings, the resource service and the
 * language settings that the wrapped contexts read. Screens wrap their base context with
 * {@link #wrapContext(Context)}; without a string repository the context is left as it is.
 */
public final class DynamicResource {

    /** Serves downloaded colours, dimensions and drawables; null when none is set. */
    public static AbsTuyaResourceService resourceService;

    /** Tells whether dynamic languages are on and which locale they use; null when none is set. */
    public static LightConfigProvider configProvider;

    /** The downloaded strings; contexts are wrapped only when one is set. */
    public static StringRepository stringRepository;

    /** Names the language the downloaded strings are read in; null means the app's language. */
    public static ResourceLoader resourceLoader;

    private static Context appContext;

    private DynamicResource() {
    }

    /** Gives the language to read downloaded strings in. */
    public interface ResourceLoader {
        String getLanguage();
    }

    /** Marker for a hook on dynamic resource lookups. */
    public interface IDynamicInterceptor {
    }

    /** Remembers the application context and wraps the given one with the dynamic resources. */
    public static Context wrapContext(Context base) {
        if (base == null) {
            return null;
        }
        if (appContext == null) {
            Context app = base.getApplicationContext();
            appContext = app != null ? app : base;
        }
        if (stringRepository == null) {
            return base;
        }
        return InflaterContextWrapper.create(base, stringRepository, null, resourceLoader);
    }

    /** The application context seen by the first wrapped context; null before that. */
    public static Context getAppContext() {
        return appContext;
    }

    /** The resources of the given context (the dynamic ones when it was wrapped). */
    public static Resources getResources(Context context) {
        return context.getResources();
    }
}
