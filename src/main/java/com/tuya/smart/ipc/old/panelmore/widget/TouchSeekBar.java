package com.tuya.smart.ipc.old.panelmore.widget;

/** Placeholder for TouchSeekBar, named by the camera code; its members are not written yet (see helper D report). */
public class TouchSeekBar {
}
