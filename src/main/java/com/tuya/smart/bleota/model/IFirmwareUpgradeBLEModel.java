package com.tuya.smart.bleota.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

/**
 * Model of the BLE firmware upgrade screen. getUpgradeList fetches the device's upgrade list and
 * downloadFirmware downloads one firmware file; results arrive as handler messages.
 */
public interface IFirmwareUpgradeBLEModel {
    /** Fetches the upgrade list of the device. */
    void getUpgradeList(String devId);

    /** Downloads and checks the firmware file of the bean. */
    void downloadFirmware(BLEUpgradeBean bean);
}
