package com.tuya.smart.common.light;

import android.os.Bundle;

/** Event telling the pairing pages to switch step: a type code and an optional bundle of data. */
public class ConfigSwitchEvent {
    private final int type;
    private final Bundle bundle;

    public ConfigSwitchEvent(int type) {
        this(type, null);
    }

    public ConfigSwitchEvent(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public int getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
