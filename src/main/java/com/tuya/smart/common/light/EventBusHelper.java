// Tells the panel caller service's open listeners that a device or group panel was opened.
package com.tuya.smart.common.light;

import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.impl.AbsPanelCallerServiceImpl;

public final class EventBusHelper {

    private EventBusHelper() {
    }

    /** groupId is -1 for a device panel. Does nothing when the panel caller service is not registered. */
    public static void postKeyedEvent(String devId, long groupId) {
        Object service = ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        if (service instanceof AbsPanelCallerServiceImpl) {
            ((AbsPanelCallerServiceImpl) service).onPanelOpened(devId, groupId);
        }
    }
}
