/*
 * A UI item bean that stores a CompoundButton reference and a checked flag through plain
 * accessors.
 */
package com.tuya.smart.common.light;

import android.widget.CompoundButton;

public class CompoundButtonHolder extends BaseUiItemBean {
    public CompoundButton compoundButton;
    public boolean checked = false;

    public void setChecked(boolean checked) {
        // This only records the flag. It does not change compoundButton's own checked state.
        this.checked = checked;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public CompoundButton getCompoundButton() {
        return this.compoundButton;
    }

    public void setCompoundButton(CompoundButton compoundButton) {
        this.compoundButton = compoundButton;
    }
}
