// Event posted on the SDK bus asking the home screen to open a device's panel itself: the device id and
// the extras to open it with.
package com.tuya.smart.common.light;

import android.os.Bundle;

public class PanelOpenFailedEvent {
    private final String devId;
    private Bundle extras;

    public PanelOpenFailedEvent(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
