/*
 * Holds one enabled flag taken from the constructor's checked argument; videoBizType is not kept.
 */
package com.tuya.smart.common.light;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean checked, int videoBizType) {
        this.enabled = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
