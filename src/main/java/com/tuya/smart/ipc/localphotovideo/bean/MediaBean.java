package com.tuya.smart.ipc.localphotovideo.bean;

/** Placeholder for MediaBean, named by the camera code; its members are not written yet (see helper D report). */
public class MediaBean {
}
