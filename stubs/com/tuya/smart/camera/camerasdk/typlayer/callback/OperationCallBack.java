/* Stand-in for the camera SDK's callback, written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** Result of one cloud camera operation, with the caller's tag. */
public interface OperationCallBack {

    void onSuccess(int sessionId, int requestId, String data, Object tag);

    void onFailure(int sessionId, int requestId, int errCode, Object tag);
}
