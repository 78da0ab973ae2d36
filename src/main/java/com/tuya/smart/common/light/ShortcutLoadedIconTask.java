/*
 * Adds a device shortcut that uses the downloaded icon, which ShortcutIconSubscriber copied and
 * posted to the main thread.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;

import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutService;

public class ShortcutLoadedIconTask implements Runnable {
    public final ShortcutIconSubscriber subscriber;
    public final Bitmap bitmap;

    public ShortcutLoadedIconTask(ShortcutIconSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Without a registered shortcut service, nothing is added.
        IShortcutService shortcutService = (AbsShortcutService) ServiceLocator3.getServiceRegistry().getService(AbsShortcutService.class.getName());
        if (shortcutService == null) {
            return;
        }
        // The plugin is cast to IDeviceShortcutPlugin. The subscriber's context, shortcut id,
        // family id and name reach it together with the copied bitmap through a
        // ShortcutIconLoader.
        IShortcutPlugin plugin = (IDeviceShortcutPlugin) shortcutService.getShortcutPlugin(subscriber.context, 1);
        plugin.addShortcut(subscriber.context, new ShortcutIconLoader(subscriber.context, subscriber.shortcutId, subscriber.familyId, subscriber.name, bitmap));
    }

}
