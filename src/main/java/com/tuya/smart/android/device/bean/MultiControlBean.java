package com.tuya.smart.android.device.bean;

/** A multi-control group: dps of several devices that switch together (server answer / request). */
public class MultiControlBean {
}
