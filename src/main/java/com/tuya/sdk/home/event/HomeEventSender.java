package com.tuya.sdk.home.event;

import com.tuya.smart.android.base.event.BaseEventSender;

/** Posts home events on the SDK event bus. */
public class HomeEventSender extends BaseEventSender {

    /** Posted when the user created or joined a home. */
    public static class HomeAddEvent {
        public final long homeId;

        public HomeAddEvent(long homeId) {
            this.homeId = homeId;
        }
    }

    public static void sendHomeAdd(long homeId) {
        send(new HomeAddEvent(homeId));
    }
}
