package com.tuya.smart.common.light;

/**
 * Carries the home id of a member just added; FamilySettingPresenter then loads that home's members again.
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
