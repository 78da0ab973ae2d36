package com.tuya.smart.ipc.messagecenter.model;

/** Placeholder for CameraVideoPlayModel, named by the camera code; its members are not written yet (see helper D report). */
public class CameraVideoPlayModel {
}
