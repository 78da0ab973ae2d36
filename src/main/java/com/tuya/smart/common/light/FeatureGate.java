// Switches of optional features: a Toggle tells whether its feature is on (FeatureFlags keeps it on).
package com.tuya.smart.common.light;

public final class FeatureGate {

    private FeatureGate() {
    }

    public abstract static class Toggle {
        public abstract boolean isEnabled();
    }
}
