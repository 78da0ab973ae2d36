package com.tuya.smart.ipc.yuv.monitor.texture;

/** Placeholder for GLESTextureView, named by the camera code; its members are not written yet (see helper D report). */
public class GLESTextureView {
}
