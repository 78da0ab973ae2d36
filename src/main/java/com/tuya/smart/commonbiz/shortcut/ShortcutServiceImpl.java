// The launcher-shortcut micro-service (AbsShortcutService): type 1 (a device) gets the device shortcut
// plugin that ShortcutProvider makes; no other type has a plugin.
package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;

import com.tuya.smart.common.light.ShortcutProvider;
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

public class ShortcutServiceImpl extends AbsShortcutService {
    public static final int TYPE_DEVICE = 1;

    @Override
    public IShortcutPlugin getShortcutPlugin(Context context, int type) {
        return type == TYPE_DEVICE ? ShortcutProvider.createShortcutManager(context) : null;
    }

    @Override
    public IShortcutPlugin findShortcutPlugin(Context context, int type) {
        return getShortcutPlugin(context, type);
    }
}
