package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

/** Placeholder for EnumDpOperateBean, named by the camera code; its members are not written yet (see helper D report). */
public class EnumDpOperateBean {
}
