package com.tuya.smart.camera.camerasdk.typlayer.callback;

/** OnP2PCameraListener: camera contract, implemented by CameraPanelModel3.java; members are the ones the code calls or overrides. */
public interface OnP2PCameraListener {
}
