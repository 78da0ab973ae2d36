package com.tuya.smart.panel.ota.api;

/** IFirmwareUpgrade: written from its callers in this repo; holds only the members they use (first pass). */
public interface IFirmwareUpgrade {
    void onDestroy();
    void checkFirmwareUpgrade();
}
