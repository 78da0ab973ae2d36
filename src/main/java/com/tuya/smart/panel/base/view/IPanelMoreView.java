package com.tuya.smart.panel.base.view;

/** IPanelMoreView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IPanelMoreView {
}
