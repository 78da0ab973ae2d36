// Tells the home list that the home's device warnings changed: posts a WarnEventModel on the event bus,
// which the home list's data repository (DeviceListRepo) answers by reloading.
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.TuyaSdk;

public final class WarnChangeNotifier {

    private WarnChangeNotifier() {
    }

    public static void notifyChanged() {
        TuyaSdk.getEventBus().post(new WarnEventModel());
    }
}
