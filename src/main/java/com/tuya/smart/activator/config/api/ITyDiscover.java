package com.tuya.smart.activator.config.api;

import android.app.Activity;

/** Device discovery: background search, and the scan that opens the discovery page. */
public interface ITyDiscover {
    void searchDevices(IResponse listener);

    void stopScan();

    void startScan(IResponse response);

    void startScan(Activity activity);

    /** Same as {@link #startScan(Activity)}. */
    default void discoverDevices(Activity activity) {
        startScan(activity);
    }
}
