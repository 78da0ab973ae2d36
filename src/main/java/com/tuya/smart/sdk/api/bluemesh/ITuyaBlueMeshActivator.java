package com.tuya.smart.sdk.api.bluemesh;

/** Pairs devices into a mesh network. */
public interface ITuyaBlueMeshActivator {
    void startActivator();

    void stopActivator();
}
