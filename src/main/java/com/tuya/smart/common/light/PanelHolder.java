/*
 * Process-wide holder with a single static instance that keeps one PanelView reference; callers
 * set it, read it or test it for null.
 */
package com.tuya.smart.common.light;

public class PanelHolder {
    public static PanelHolder instance = new PanelHolder();

    public static PanelHolder getInstance() {
        return instance;
    }

    public PanelView panel = null;

    public PanelView getPanel() {
        return panel;
    }

    public void setPanel(PanelView panel) {
        this.panel = panel;
    }

    public boolean hasPanel() {
        return panel != null;
    }
}
