package com.tuya.smart.android.device.bean;

/** The multi-control link of one dp (server answer). */
public class MultiControlLinkBean {
}
