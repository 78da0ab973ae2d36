package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** OperationCallBack: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface OperationCallBack {
}
