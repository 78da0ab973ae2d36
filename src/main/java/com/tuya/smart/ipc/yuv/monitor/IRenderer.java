package com.tuya.smart.ipc.yuv.monitor;

/** IRenderer: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IRenderer {

    void requestRender();
}
