package com.tuya.smart.ipc.yuv.monitor.texture;

/** IGLESRenderer: camera contract, implemented by YuvGlRenderer.java; members are the ones the code calls or overrides. */
public interface IGLESRenderer {

    void onSurfaceChanged(int w, int h);

    void onSurfaceCreated();

    void onDrawFrame();
}
