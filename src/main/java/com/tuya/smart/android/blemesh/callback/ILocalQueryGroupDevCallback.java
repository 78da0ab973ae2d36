package com.tuya.smart.android.blemesh.callback;

import java.util.List;

/** Answer of a local (BLE) query of the nodes in a mesh group. */
public interface ILocalQueryGroupDevCallback {
    void onSuccess(List<String> nodeIds);

    void onError(String errorCode, String errorMsg);
}
