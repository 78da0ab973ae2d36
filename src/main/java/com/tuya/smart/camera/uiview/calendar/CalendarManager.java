package com.tuya.smart.camera.uiview.calendar;

/** Placeholder for CalendarManager, named by the camera code; its members are not written yet (see helper D report). */
public class CalendarManager {
}
