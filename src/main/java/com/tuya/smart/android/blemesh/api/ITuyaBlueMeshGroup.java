package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;

/** A group of a BLE mesh: change listener, local query of its nodes, release. */
public interface ITuyaBlueMeshGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    /** Asks the mesh over BLE which nodes are in this group. */
    void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback);

    /** Renames the group in the cloud. */
    void renameGroup(String groupName, IResultCallback callback);

    void onDestroy();
}
