/*
 * Mutable bean holding a label and an enabled flag for one toggle; a new item starts with a null
 * label and disabled.
 */
package com.tuya.smart.common.light;

public class ToggleItem {
    public boolean enabled;
    public String  label;

    public ToggleItem() {
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
    }
}
