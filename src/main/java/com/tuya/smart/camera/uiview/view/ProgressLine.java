package com.tuya.smart.camera.uiview.view;

/** Placeholder for ProgressLine, named by the camera code; its members are not written yet (see helper D report). */
public class ProgressLine {
}
