// Holds the category list's reset-data provider (the reset video of a category's first link mode) for the
// category adapters.
package com.tuya.smart.activator.device.list.data;

import com.tuya.smart.common.light.DevListResetVideoProvider;

public final class DispatcherHolder {
    public static final DispatcherHolder INSTANCE = new DispatcherHolder();

    private final DevListResetDataProvider dispatcher = new DevListResetVideoProvider();

    public DevListResetDataProvider getDispatcher() {
        return dispatcher;
    }
}
