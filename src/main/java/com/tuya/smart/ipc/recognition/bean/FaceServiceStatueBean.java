package com.tuya.smart.ipc.recognition.bean;

/** Placeholder for FaceServiceStatueBean, named by the camera code; its members are not written yet (see helper D report). */
public class FaceServiceStatueBean {
}
