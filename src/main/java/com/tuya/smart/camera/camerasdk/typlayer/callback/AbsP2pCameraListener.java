package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** AbsP2pCameraListener: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface AbsP2pCameraListener {
}
