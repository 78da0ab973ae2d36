/*
 * A singleton that forwards link task ids to the light SDK BLE manager's scan list.
 */
package com.tuya.smart.homepage.action;

import com.tuya.smart.light.home.sdk.TuyaLightSdk;

public enum BLEBusiness {
    INSTANCE;

    public void addLinkIds(String linkIds) {
        TuyaLightSdk.getBleManager().addScanLinkTaskIds(linkIds);
    }
}
