package com.tuya.smart.panel.base.view.horizontalPage;

/** CircleIndicator: written from its callers in this repo; holds only the members they use (first pass). */
public class CircleIndicator {
    private int visibility;
    public void setVisibility(int arg0) { this.visibility = arg0; }
    public void updateIndicators(int arg0) { } // TODO
}
