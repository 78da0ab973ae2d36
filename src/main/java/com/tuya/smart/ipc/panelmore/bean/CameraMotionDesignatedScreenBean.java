package com.tuya.smart.ipc.panelmore.bean;

/** Placeholder for CameraMotionDesignatedScreenBean, named by the camera code; its members are not written yet (see helper D report). */
public class CameraMotionDesignatedScreenBean {
}
