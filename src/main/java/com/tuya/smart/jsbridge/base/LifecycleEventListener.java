package com.tuya.smart.jsbridge.base;

/**
 * Lifecycle of the activity hosting the web container.
 */
public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostStop();

    void onHostDestroy();
}
