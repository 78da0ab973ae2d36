package com.tuya.smart.ipc.camera.multipanel.bean;

/** Placeholder for MutilCamera, named by the camera code; its members are not written yet (see helper D report). */
public class MutilCamera {
}
