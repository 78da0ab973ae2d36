/*
 * Data holder for one panel configuration entry, with flags for checked, selectable, visible and
 * removable plus title, subtitle, key and url text. Setters exist only for checked, selectable and
 * visible.
 */
package com.tuya.smart.common.light;

public class PanelConfigBean {
    public boolean checked;
    public boolean selectable;
    public String title;
    public String subtitle;
    public boolean visible;
    public String key;
    public boolean removable;
    public String url;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean getSelectable() {
        return selectable;
    }

    /**
     * title, subtitle, key, removable and url have getters only, so they are assigned through the
     * public fields.
     */
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public String getKey() {
        return key;
    }

    public boolean getRemovable() {
        return removable;
    }

    public String getUrl() { return url; }
}
