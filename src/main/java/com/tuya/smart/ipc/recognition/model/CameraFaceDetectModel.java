package com.tuya.smart.ipc.recognition.model;

/** Placeholder for CameraFaceDetectModel, named by the camera code; its members are not written yet (see helper D report). */
public class CameraFaceDetectModel {
}
