/*
 * Immutable event carrying one flag fixed at construction: true when the network became available,
 * false when it was lost.
 */
package com.tuya.smart.android.base.event;

/** Event posted when network connectivity changes. */
public class NetWorkStatusEventModel {
    private final boolean available;

    public NetWorkStatusEventModel(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
