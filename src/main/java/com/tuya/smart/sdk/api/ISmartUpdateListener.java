package com.tuya.smart.sdk.api;

/** Listener for changes of the scene and collection lists. */
public interface ISmartUpdateListener {
    void onSmartUpdateListener();

    void onCollectionsUpdateListener();
}
