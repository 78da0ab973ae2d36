package com.tuya.smart.panel.base.view.horizontalPage;

/** HorizontalPageLayoutManager: written from its callers in this repo; holds only the members they use (first pass). */
public class HorizontalPageLayoutManager {
}
