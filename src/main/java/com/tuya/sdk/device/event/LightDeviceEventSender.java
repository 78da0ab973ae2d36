/*
 * Static hook that light group code calls after creating a group.
 */
package com.tuya.sdk.device.event;

import com.tuya.smart.android.base.event.BaseEventSender;

public class LightDeviceEventSender extends BaseEventSender {

    public static void groupDeviceListChanged() {
    }
}
