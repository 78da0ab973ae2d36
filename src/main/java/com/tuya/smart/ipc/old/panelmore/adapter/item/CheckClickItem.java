/*
 * A list item that adds a switch status, a text, and separate checked and visible flags to
 * NormaItem's id, title and location; unlike ButtonMessageItem, it also lets callers change
 * visibility. updateValues takes an array of new values and reports whether any changed, using
 * updateStatus and updateText to compare before setting.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.item;

public class CheckClickItem extends NormaItem {

    public CHECK_STATUS status;

    public boolean visible = true;

    public String text;
    public boolean checked;
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public boolean isChecked() {
        return checked;
    }
    public void setText(String text) {
        this.text = text;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getText() {
        return text;
    }
    @Override
    public boolean updateValues(Object[] obj) {
        // Null or empty arrays, and elements that are neither a CHECK_STATUS nor a String, give
        // false; checked and visible are never touched here. Example: with status ON and text
        // null, input {ON, "x"} gives true from the text alone.
        boolean hasUpdate = false;
        if (obj != null && obj.length > 0) {
            for (Object o : obj) {
                if (o instanceof CHECK_STATUS) {
                    // The flag is accumulated, so the result is true if any status or text
                    // element changed a value.
                    hasUpdate |= updateStatus((CHECK_STATUS) o);
                } else if (o instanceof String) {
                    hasUpdate |= updateText((String) o);
                }
            }
        }
        return hasUpdate;
    }
    public void setStatus(CHECK_STATUS status) {
        this.status = status;
    }
    public CHECK_STATUS getStatus() {
        return status;
    }
    public final boolean updateStatus(CHECK_STATUS status) {
        if (this.status != status) {
            setStatus(status);
            return true;
        }
        return false;
    }
    public final boolean updateText(String text) {
        // Compares from the current text, which may still be null.
        if (this.text == null ? text != null : !this.text.equals(text)) {
            this.text = text;
            return true;
        }
        return false;
    }
}
