package com.tuya.smart.ipc.recognition.adapter;

/** Placeholder for FaceDetailChildAdapter, named by the camera code; its members are not written yet (see helper D report). */
public class FaceDetailChildAdapter {
}
