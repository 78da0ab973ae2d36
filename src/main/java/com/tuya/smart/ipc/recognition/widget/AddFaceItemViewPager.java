package com.tuya.smart.ipc.recognition.widget;

/** Placeholder for AddFaceItemViewPager, named by the camera code; its members are not written yet (see helper D report). */
public class AddFaceItemViewPager {
}
