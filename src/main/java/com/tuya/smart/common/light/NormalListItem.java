// Switch row of the old panel settings list: title, switch state, place in its block and
// visibility.
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

public class NormalListItem extends NormaItem {
    public boolean checked;
    public boolean visible = true;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A Boolean first value sets the switch state; true when it changed. */
    @Override
    public boolean updateValues(Object[] values) {
        if (values != null && values.length >= 1 && values[0] instanceof Boolean) {
            boolean value = (Boolean) values[0];
            if (checked != value) {
                checked = value;
                return true;
            }
        }
        return false;
    }
}
