/*
 * Keeps a switch row's on/off state, which updateValues changes in place.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/** Row with an on/off switch. */
public class SwitchItem extends NormaItem {

    public boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** A Boolean element sets the switch. */
    @Override
    public boolean updateValues(Object[] values) {
        boolean changed = false;
        if (values != null) {
            for (Object value : values) {
                // Each differing Boolean counts as a change. From closed, the values {true, false}
                // leave open false, yet the call returns true.
                if (value instanceof Boolean && (Boolean) value != open) {
                    open = (Boolean) value;
                    changed = true;
                }
            }
        }
        return changed;
    }
}
