package com.tuya.smart.ipc.recognition.bean;

/** Placeholder for AquaintanceFaceBean, named by the camera code; its members are not written yet (see helper D report). */
public class AquaintanceFaceBean {
}
