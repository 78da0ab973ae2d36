// Reports the panel "more" page actions (numbered events such as rename, icon change, dismiss) to
// the statistics service; the event number is sent as the event id.
package com.tuya.smart.common.light;

import com.tuya.smart.statapi.StatService;

import java.util.Map;

public final class PanelTracker {
    private static volatile PanelTracker instance;

    private PanelTracker() {
    }

    public static PanelTracker getInstance() {
        if (instance == null) {
            synchronized (PanelTracker.class) {
                if (instance == null) {
                    instance = new PanelTracker();
                }
            }
        }
        return instance;
    }

    /** params may be null. The event is dropped when no statistics service is registered. */
    public void trackEvent(int event, Map<String, String> params) {
        StatService statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        if (statService == null) {
            return;
        }
        String eventId = String.valueOf(event);
        if (params == null) {
            statService.trackEvent(eventId);
        } else {
            statService.trackEvent(eventId, params);
        }
    }
}
