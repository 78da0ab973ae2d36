package com.tuya.smart.custom.toolbar;

import com.tuya.smart.common.light.HomeToolbarItem;

/**
 * Holds the custom home toolbar item, if the app has set one (null means no custom toolbar).
 */
public final class TuyaHomeToolbar {

    private static final TuyaHomeToolbar INSTANCE = new TuyaHomeToolbar();

    private volatile HomeToolbarItem toolbarItem;

    private TuyaHomeToolbar() {
    }

    public static TuyaHomeToolbar getInstance() {
        return INSTANCE;
    }

    public HomeToolbarItem getToolbarItem() {
        return toolbarItem;
    }

    public void setToolbarItem(HomeToolbarItem item) {
        this.toolbarItem = item;
    }
}
