/*
 * Stand-in for the Mist template engine's entry point (a UI renderer that no registry serves), written from
 * the app's callers: it keeps the configuration the app initialises it with.
 */
package com.tuya.android.mist.api;

public class MistCore {

    private static final MistCore INSTANCE = new MistCore();

    private Config config;

    public static MistCore getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }
}
