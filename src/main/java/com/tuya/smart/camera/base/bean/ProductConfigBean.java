package com.tuya.smart.camera.base.bean;

/** Placeholder for ProductConfigBean, named by the camera code; its members are not written yet (see helper D report). */
public class ProductConfigBean {
}
