// One-time set-up before the first React Native panel page opens. The React Native JS runtime and its
// native libraries are a host that this build does not rebuild, so nothing native is loaded here;
// the set-up only marks itself done.
package com.tuya.smart.common.light;

public final class ReactInitializer {

    private static final ReactInitializer INSTANCE = new ReactInitializer();
    private volatile boolean initialized;

    private ReactInitializer() {
    }

    public static ReactInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
