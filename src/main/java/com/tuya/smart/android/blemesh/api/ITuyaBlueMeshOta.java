package com.tuya.smart.android.blemesh.api;

/** A firmware update of one mesh node. */
public interface ITuyaBlueMeshOta {
    void startOta();

    void onDestroy();
}
