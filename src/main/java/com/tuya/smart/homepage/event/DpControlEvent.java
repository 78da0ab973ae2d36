package com.tuya.smart.homepage.event;

import com.tuya.smart.common.light.DpControlEventModel;
import com.tuya.smart.common.light.DpQueryEvent;

/** DpControlEvent: the event-bus events of a home tile's dp controls (a tap on a dp, a query of the tile's dps). */
public interface DpControlEvent {
    void onEvent(DpControlEventModel event);

    void onEvent(DpQueryEvent event);
}
