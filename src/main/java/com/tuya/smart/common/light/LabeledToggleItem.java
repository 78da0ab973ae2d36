/*
 * A plain UI bean holding a label and an on/off flag that defaults to off, with getters and
 * setters over the public fields.
 */
package com.tuya.smart.common.light;

public class LabeledToggleItem extends BaseUiItemBean {

    public boolean isEnabled = false;

    public String label;

    public void setEnabled(boolean status) {
        isEnabled = status;
    }

    public void setLabel(String text) {
        label = text;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public String getLabel() {
        return label;
    }

}
