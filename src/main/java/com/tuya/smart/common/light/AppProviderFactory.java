/*
 * Creates a Firebase Provider that keeps an app and a Context. Each get() hands both to
 * FirebaseApp.bdpdqbp.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;

/**
 * A {@link Provider} bound to a {@link FirebaseApp} and a {@link Context}.
 */
public final class AppProviderFactory implements Provider {

    public final FirebaseApp app;

    public final Context context;

    public AppProviderFactory(FirebaseApp app, Context context) {
        this.app = app;
        this.context = context;
    }

    public static Provider create(FirebaseApp app, Context context) {
        return new AppProviderFactory(app, context);
    }

    @Override
    public Object get() {
        // Nothing is cached here, so every call to get() makes a new call to FirebaseApp.bdpdqbp.
        return FirebaseApp.bdpdqbp(this.app, this.context);
    }
}
