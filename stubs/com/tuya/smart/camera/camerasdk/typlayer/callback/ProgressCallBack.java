/* Stand-in for the camera SDK's callback, written from the app's callers; not the SDK's code. */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** Progress (percent) of a cloud camera operation, with the caller's tag. */
public interface ProgressCallBack {

    void onProgress(int sessionId, int requestId, int progress, Object tag);
}
