package com.tuya.smart.ipc.camera.clouddisk.bean;

/** Placeholder for DiskSubIdPropertyBean, named by the camera code; its members are not written yet (see helper D report). */
public class DiskSubIdPropertyBean {
}
