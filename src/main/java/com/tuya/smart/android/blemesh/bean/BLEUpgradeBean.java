package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/** Firmware update facts of a BLE device: those of UpgradeInfoBean (with the file's url and MD5). */
public class BLEUpgradeBean extends UpgradeInfoBean {
}
