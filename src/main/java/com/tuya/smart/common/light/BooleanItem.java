/*
 * Keeps a checked flag for a list item and applies updates from a generic value array, returning
 * true only when the stored value actually changes.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

public class BooleanItem extends NormaItem {
    public boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Setting the value it already holds leaves it alone and returns false.
     */
    public final boolean updateChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            return true;
        }
        return false;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        // Only a Boolean first element counts; a null or empty array, or any other type, reports
        // no change.
        if (objects != null && objects.length >= 1 && objects[0] instanceof Boolean) {
            return updateChecked((Boolean) objects[0]);
        }
        return false;
    }
}
