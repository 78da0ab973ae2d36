package com.tuya.smart.camera.uiview.adapter.item;

/** Row that is checked or not (one choice of a list). */
public class CheckItem extends NormaItem {

    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** A Boolean element sets the checked state. */
    @Override
    public boolean updateValues(Object[] values) {
        boolean changed = false;
        if (values != null) {
            for (Object value : values) {
                if (value instanceof Boolean && (Boolean) value != checked) {
                    checked = (Boolean) value;
                    changed = true;
                }
            }
        }
        return changed;
    }
}
