package com.tuya.smart.ipc.station.bean;

/** Placeholder for SubDeviceCoverBean, named by the camera code; its members are not written yet (see helper D report). */
public class SubDeviceCoverBean {
}
