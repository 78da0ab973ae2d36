package com.tuya.smart.common.light;

/**
 * Bus event: a scene (by id, called name by the callers) was enabled or disabled.
 */
public class SceneEnableModel {
    private final String name;
    private final boolean enabled;

    public SceneEnableModel(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
