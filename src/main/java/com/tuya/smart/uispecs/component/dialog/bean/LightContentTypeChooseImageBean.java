/*
 * Holds a size flag and a selected-URI array for the parent bean's accessors; the setter keeps the
 * caller's array while the getter hands out a copy.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

public class LightContentTypeChooseImageBean extends ContentTypeChooseImageBean {
    public boolean isBig;
    public String[] selectedUris;

    @Override
    public boolean isBig() {
        return this.isBig;
    }

    @Override
    public void setBig(boolean isBig) {
        this.isBig = isBig;
    }

    @Override
    public void setSelectedUris(String[] selectedUris) {
        this.selectedUris = selectedUris;
    }

    @Override
    public String[] getSelectedUris() {
        // Returns null when nothing was set; otherwise writes to the returned array do not reach
        // the stored one.
        return this.selectedUris == null ? null : this.selectedUris.clone();
    }
}
