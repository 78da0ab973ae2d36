package com.tuya.smart.ipc.camera.doorbellpanel.bean;

/** Placeholder for DoorLockBean, named by the camera code; its members are not written yet (see helper D report). */
public class DoorLockBean {
}
