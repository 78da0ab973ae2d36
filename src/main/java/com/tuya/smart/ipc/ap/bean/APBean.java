package com.tuya.smart.ipc.ap.bean;

/** Placeholder for APBean, named by the camera code; its members are not written yet (see helper D report). */
public class APBean {
}
