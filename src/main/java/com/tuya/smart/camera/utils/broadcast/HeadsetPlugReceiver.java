package com.tuya.smart.camera.utils.broadcast;

/** Placeholder for HeadsetPlugReceiver, named by the camera code; its members are not written yet (see helper D report). */
public class HeadsetPlugReceiver {
}
