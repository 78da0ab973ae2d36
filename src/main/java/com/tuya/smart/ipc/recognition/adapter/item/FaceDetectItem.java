package com.tuya.smart.ipc.recognition.adapter.item;

/** Placeholder for FaceDetectItem, named by the camera code; its members are not written yet (see helper D report). */
public class FaceDetectItem {
}
