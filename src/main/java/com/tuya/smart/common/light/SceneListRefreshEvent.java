package com.tuya.smart.common.light;

/**
 * Bus event: the lighting-scene list changed; a silent refresh leaves the view untouched.
 */
public class SceneListRefreshEvent {
    private final boolean silent;

    public SceneListRefreshEvent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }
}
