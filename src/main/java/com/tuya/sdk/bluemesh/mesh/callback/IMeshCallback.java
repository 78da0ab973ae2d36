// A pending wait for a mesh node's answer; released with onDestroy.
package com.tuya.sdk.bluemesh.mesh.callback;

public interface IMeshCallback {
    /** The node answered: success or an error code/message. */
    void onResult(boolean success, String code, String msg);

    void onDestroy();
}
