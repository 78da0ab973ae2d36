package com.tuya.smart.ipc.panel.api;

/** Placeholder for AbsCameraCloudService, named by the camera code; its members are not written yet (see helper D report). */
public class AbsCameraCloudService {
}
