package com.tuya.smart.statsdk;

import java.util.Map;

/** Sends single statistics events through AnalysisManager. */
public class EventAnalysisImpl {
    private static final EventAnalysisImpl INSTANCE = new EventAnalysisImpl();

    public static EventAnalysisImpl getInstance() {
        return INSTANCE;
    }

    /** Reports the event with type "Event". */
    public void eventStat(String eventId, Map<String, Object> attributes) {
        AnalysisManager.reportEvent(eventId, "Event", attributes);
    }
}
