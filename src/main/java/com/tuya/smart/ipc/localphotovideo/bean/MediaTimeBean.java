package com.tuya.smart.ipc.localphotovideo.bean;

/** Placeholder for MediaTimeBean, named by the camera code; its members are not written yet (see helper D report). */
public class MediaTimeBean {
}
