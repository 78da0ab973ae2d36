package com.tuya.smart.common.light;

/**
 * Carries one home id; FamilySettingPresenter removes that family when it receives the event.
 */
public class HomeIdEvent {
    public long homeId;

    public HomeIdEvent(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
