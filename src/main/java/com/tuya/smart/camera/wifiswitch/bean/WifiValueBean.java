package com.tuya.smart.camera.wifiswitch.bean;

/** Placeholder for WifiValueBean, named by the camera code; its members are not written yet (see helper D report). */
public class WifiValueBean {
}
