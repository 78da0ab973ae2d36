package com.tuya.smart.bleota.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

/**
 * Model of the BLE firmware upgrade screen. qbpppdb fetches the device's upgrade list and
 * bdpdqbp downloads one firmware file; results arrive as handler messages.
 */
public interface IFirmwareUpgradeBLEModel {
    /** Fetches the upgrade list of the device. */
    void qbpppdb(String devId);

    /** Downloads and checks the firmware file of the bean. */
    void bdpdqbp(BLEUpgradeBean bean);
}
