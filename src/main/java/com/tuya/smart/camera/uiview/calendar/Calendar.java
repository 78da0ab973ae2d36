package com.tuya.smart.camera.uiview.calendar;

/** Placeholder for Calendar, named by the camera code; its members are not written yet (see helper D report). */
public class Calendar {
}
