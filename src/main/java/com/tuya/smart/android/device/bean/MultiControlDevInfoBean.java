package com.tuya.smart.android.device.bean;

/** A device that can take part in a multi-control group (server answer). */
public class MultiControlDevInfoBean {
}
