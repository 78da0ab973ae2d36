// Event asking the home page to show the dp dialog of a tile: its data is the tile's uiId ("dev-..." or "group-...").
package com.tuya.smart.common.light;

public class DpQueryEvent {
    private final String eventData;

    public DpQueryEvent(String eventData) {
        this.eventData = eventData;
    }

    public String getEventData() {
        return eventData;
    }
}
