package com.tuya.smart.home.sdk.callback;

/** Callback for the firmware upgrade state of a device, with the states it reports. */
public interface ITuyaDeviceUpgradeStatusCallback {

    void onDeviceUpgradeStatus(String devId, UpgradeStatusEnum status);

    /** Firmware upgrade state of a device. */
    enum UpgradeStatusEnum {
        NO_UPGRADE,
        NEW_UPDATE,
        UPGRADING,
        HAS_SEND_COMMAND_FOR_NB_DEVICE
    }
}
