// Posts BLE events on the SDK event bus: dps a BLE device reported (the device monitors listen
// for NameInfoBean with displayName = devId and detail = dps JSON).
package com.tuya.sdk.ble.core.event;

import com.tuya.smart.android.base.event.BaseEventSender;
import com.tuya.smart.common.light.NameInfoBean;

public class BLEEventSender extends BaseEventSender {

    public static void bleDpsChangedSent(String devId, String dps) {
        NameInfoBean event = new NameInfoBean();
        event.setDisplayName(devId);
        event.setDetail(dps);
        send(event);
    }
}
