package com.tuya.smart.common.light;

/**
 * A toggle that always reports enabled, whatever the static enabled field holds.
 */
public class FeatureFlags extends FeatureGate.Toggle {
    public static boolean enabled;

    @Override
    public boolean isEnabled() {
        return true;
    }
}
