/* Stand-in for the camera SDK's callback, written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** Result of one camera session operation (session id, request id, and the result data or an error code). */
public interface OperationDelegateCallBack {

    void onSuccess(int sessionId, int requestId, String data);

    void onFailure(int sessionId, int requestId, int errCode);
}
