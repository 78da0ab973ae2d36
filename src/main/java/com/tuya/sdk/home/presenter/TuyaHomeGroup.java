package com.tuya.sdk.home.presenter;

/** Base of the group handles of the home module: the id of the group it acts on. */
public class TuyaHomeGroup {

    public final long mHomeGroupId;

    public TuyaHomeGroup(long groupId) {
        this.mHomeGroupId = groupId;
    }

    public long getGroupId() {
        return mHomeGroupId;
    }

    public void onDestroy() {
    }
}
