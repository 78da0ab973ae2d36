package com.tuya.smart.ipc.recognition.adapter;

/** Placeholder for FaceViewPagerAdapter, named by the camera code; its members are not written yet (see helper D report). */
public class FaceViewPagerAdapter {
}
