package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** ProgressCallBack: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ProgressCallBack {
}
